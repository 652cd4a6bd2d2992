/*
 * Declares a Dagger Android injector for JuniorExploreFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment;

public interface JuniorExploreFragmentSubcomponent extends AndroidInjector<JuniorExploreFragment> {
    public interface Factory extends AndroidInjector.Factory<JuniorExploreFragment> {}
}
