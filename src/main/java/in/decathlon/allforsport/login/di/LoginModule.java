/*
 * Dependency-injection module that builds the login ViewModel factory from the app repository and
 * scheduler provider.
 */
package in.decathlon.allforsport.login.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.LoginViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModule {
    /**
     * Null arguments fail here with the parameter name, before the factory is built.
     */
    public final LoginViewModelFactory provideLoginViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(appRepository2, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulersFacade");
        return new LoginViewModelFactory(appRepository2, schedulerProvider);
    }
}
