/*
 * Declares a Dagger Android injector for DetailsFragment, with a nested Factory that creates one
 * per fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;

public interface EventsDetailsFragmentSubcomponent extends AndroidInjector<DetailsFragment> {
    public interface Factory extends AndroidInjector.Factory<DetailsFragment> {}
}
