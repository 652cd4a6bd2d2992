/*
 * Sets the activity's injected view model factory field directly, which must happen before
 * onCreate.
 */
package in.decathlon.allforsport.onBoarding;

public final class OnBoardingInjector {
    public static void injectViewModelProviderFactory(OnBoardingActivity instance, OnBoardingViewModelFactory viewModelFactory) {
        instance.viewModelProviderFactory = viewModelFactory;
    }
}
