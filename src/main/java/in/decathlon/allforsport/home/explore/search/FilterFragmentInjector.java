/*
 * Injects a HomeViewModelFactory into a FilterFragment by writing it directly to the fragment's
 * dashBoardViewModelProviderFactory field, replacing any earlier value.
 */
package in.decathlon.allforsport.home.explore.search;

import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class FilterFragmentInjector {

    public static final void injectHomeDependency(FilterFragment filterFragment,
                                                  HomeViewModelFactory homeViewModelFactory) {
        filterFragment.dashBoardViewModelProviderFactory = homeViewModelFactory;
    }
}
