/*
 * ViewModel factory that builds an OnBoardingViewModel from the repository and scheduler provider
 * given at construction. Any other requested class makes it throw IllegalArgumentException.
 */
package in.decathlon.allforsport.onBoarding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingViewModelFactory implements ViewModelProvider.Factory {
  private final AppRepository2 dashboardRepository;
  private final SchedulerProvider schedulersFacade;


  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Intrinsics.checkNotNullParameter(modelClass, "modelClass");
    // Accepts OnBoardingViewModel or any of its supertypes, such as ViewModel, and the unchecked
    // cast to T depends on this check.
    if (modelClass.isAssignableFrom(OnBoardingViewModel.class)) {
      return (T) new OnBoardingViewModel(dashboardRepository, schedulersFacade);
    }
    throw new IllegalArgumentException("Unknown ViewModel class");
  }

  public OnBoardingViewModelFactory(AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
    Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
    Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
    this.dashboardRepository = dashboardRepository;
    this.schedulersFacade = schedulersFacade;
  }
}
