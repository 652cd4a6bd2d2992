/*
 * Hands the HomeViewModelFactory to a UserForYouFragment by assigning its field directly, so that
 * field must be visible from this package.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore;

import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class UserForYouFragmentInjector {

    public static void injectHomeListener(UserForYouFragment instance, HomeViewModelFactory viewModelFactory) {
       instance.homeDashBoardViewModelProviderFactory = viewModelFactory;
    }
}
