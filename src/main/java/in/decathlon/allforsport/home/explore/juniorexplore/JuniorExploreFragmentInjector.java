/*
 * Gives a JuniorExploreFragment its view-model factory by writing the fragment's factory field
 * directly.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class JuniorExploreFragmentInjector {
    public static void injectModel(JuniorExploreFragment juniorExploreFragment, HomeViewModelFactory homeViewModelFactory) {
        juniorExploreFragment.factory = homeViewModelFactory;
    }
}
