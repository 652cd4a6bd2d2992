/*
 * Builds LoginViewModel instances for the AndroidX ViewModelProvider, handing each one the
 * repository and scheduler provider given at construction.
 */
package in.decathlon.allforsport.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import kotlin.jvm.internal.Intrinsics;

public final class LoginViewModelFactory
implements ViewModelProvider.Factory {
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulers;

    public LoginViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(appRepository2, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulers");
        this.dashboardRepository = appRepository2;
        this.schedulers = schedulerProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "modelClass");
        // isAssignableFrom accepts LoginViewModel itself or any supertype such as ViewModel; every
        // other requested class falls through to the exception.
        if (clazz.isAssignableFrom(LoginViewModel.class)) {
            // The unchecked cast holds because the check above makes T a supertype of
            // LoginViewModel.
            return (T)new LoginViewModel(this.dashboardRepository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
