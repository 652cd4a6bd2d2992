/*
 * Injector for SplashActivity: the nested factory builds the AndroidInjector from the activity
 * instance it is given.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.splash.SplashActivity;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    interface SplashActivitySubcomponentBuilder extends AndroidInjector.Factory<SplashActivity> {
    }

}
