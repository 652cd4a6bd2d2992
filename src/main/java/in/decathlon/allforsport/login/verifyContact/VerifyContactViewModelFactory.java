/*
 * Creates VerifyContactViewModel with the repository and scheduler provider it was built with.
 * create accepts VerifyContactViewModel itself or any supertype of it, such as ViewModel. Any
 * other requested class throws IllegalArgumentException.
 */
package in.decathlon.allforsport.login.verifyContact;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyContactViewModelFactory implements ViewModelProvider.Factory {

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    public VerifyContactViewModelFactory(AppRepository2 dashboardRepository, SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = dashboardRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is called on the requested class, so asking for ViewModel.class also
        // passes. A VerifyContactViewModel is returned through an unchecked cast.
        if (!modelClass.isAssignableFrom(VerifyContactViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) (new VerifyContactViewModel(this.repository, this.schedulers));
    }
}
