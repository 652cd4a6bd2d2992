/*
 * ViewModel factory that builds a SportSelectViewModel from the repository and scheduler provider
 * given at construction. It throws IllegalArgumentException for any requested class that
 * SportSelectViewModel can't be assigned to.
 */
package in.decathlon.allforsport.onBoarding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingSecondaryViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulersFacade;


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom lets a request for SportSelectViewModel or any of its supertypes, such
        // as ViewModel itself, receive a SportSelectViewModel; the unchecked cast relies on that.
        if (modelClass.isAssignableFrom(SportSelectViewModel.class)) {
            return (T) new SportSelectViewModel(dashboardRepository, schedulersFacade);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public OnBoardingSecondaryViewModelFactory(AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        this.dashboardRepository = dashboardRepository;
        this.schedulersFacade = schedulersFacade;
    }
}
