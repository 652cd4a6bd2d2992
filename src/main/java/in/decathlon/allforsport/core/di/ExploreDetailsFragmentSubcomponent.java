/*
 * Declares a second Dagger Android injector for DetailsFragment, with its own Factory that creates
 * one per fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;

public interface ExploreDetailsFragmentSubcomponent extends AndroidInjector<DetailsFragment> {
    public interface Factory extends AndroidInjector.Factory<DetailsFragment> {}
}
