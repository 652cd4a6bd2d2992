/*
 * Writes the given view-model factory straight into a UserSportSelectFragment's
 * viewModelProviderFactory field, without checking either argument.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import in.decathlon.allforsport.onBoarding.OnBoardingSecondaryViewModelFactory;

/**
 *
 * Injector class responsible to set {@link UserSportSelectFragment} members
 *
 */
public final class UserSportSelectFragmentInjector {

    public static void injectPresenter(UserSportSelectFragment instance, OnBoardingSecondaryViewModelFactory viewModelProviderFactory) {
        instance.viewModelProviderFactory = viewModelProviderFactory;
    }
}
