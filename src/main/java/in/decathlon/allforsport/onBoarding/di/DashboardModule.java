/*
 * Creates the onboarding view-model factory from a repository and a scheduler provider, for
 * DashboardModuleFactory to call.
 */
package in.decathlon.allforsport.onBoarding.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingViewModelFactory;

public final class DashboardModule {

    /**
     * Returns a new instance on every call, because nothing here caches it.
     */
    public final OnBoardingViewModelFactory provideDashboardViewModel(AppRepository2 dashboardRepository,
                                                                     SchedulerProvider schedulersFacade) {
        return new OnBoardingViewModelFactory(dashboardRepository, schedulersFacade);
    }
}
