/*
 * Injector for LoginActivity; the nested factory's create takes the activity and returns its
 * injector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.login.LoginActivity;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity>{
    interface
    LoginActivitySubcomponentBuilder extends AndroidInjector.Factory<LoginActivity> {}
}
