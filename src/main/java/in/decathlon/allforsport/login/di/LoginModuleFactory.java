/*
 * Static provider helper that asks a LoginModule for the login ViewModel factory and rejects a
 * null result.
 */
package in.decathlon.allforsport.login.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.LoginViewModelFactory;

public final class LoginModuleFactory {
    public static LoginViewModelFactory provideLoginViewModelFactory(LoginModule loginModule, AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        LoginViewModelFactory factory = loginModule.provideLoginViewModelFactory(appRepository2, schedulerProvider);
        // Throws a NullPointerException with this message if the module returned null, so injected
        // code never receives a null factory.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
