/*
 * Injects a HomeViewModelFactory into an ExploreSearchFragment by assigning it straight to the
 * fragment's dashBoardViewModelProviderFactory field, replacing any earlier value.
 */
package in.decathlon.allforsport.home.explore.search;

import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class ExploreSearchFragmentInjector {

    public static final void injectHomeDependency(ExploreSearchFragment exploreSearchFragment,
                                                  HomeViewModelFactory homeViewModelFactory) {
        exploreSearchFragment.dashBoardViewModelProviderFactory = homeViewModelFactory;
    }
}
