/*
 * Declares a Dagger Android injector for ExploreSearchFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.search.ExploreSearchFragment;

public interface ExploreSearchFragmentSubcomponent extends AndroidInjector<ExploreSearchFragment> {
    public interface Factory extends AndroidInjector.Factory<ExploreSearchFragment> {}
}
