/*
 * Sets the activity's view-model factory field from outside the class.
 */
package in.decathlon.allforsport.splash;

public final class SplashActivityInjector {
    public static void injectViewModelFactory(SplashActivity instance, SplashViewModelFactory factory) {
        instance.viewModelFactory = factory;
    }
}
