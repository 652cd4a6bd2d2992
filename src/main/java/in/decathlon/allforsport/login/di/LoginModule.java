package in.decathlon.allforsport.login.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.LoginViewModelFactory;

import j.i0.d.Intrinsics;

public final class LoginModule {
    /**
     * Returns a new factory on every call. The module keeps no state.
     */
    public final LoginViewModelFactory provideLoginViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        Intrinsics.c(appRepository2, "dashboardRepository");
        Intrinsics.c(schedulerProvider, "schedulersFacade");
        return new LoginViewModelFactory(appRepository2, schedulerProvider);
    }
}
