/*
 * Declares a Dagger Android injector for ExploreFragment, with a Factory that creates one per
 * fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.ExploreFragment;

public interface ExploreFragmentSubcomponent extends AndroidInjector<ExploreFragment> {
    public interface Factory extends AndroidInjector.Factory<ExploreFragment> {}
}
