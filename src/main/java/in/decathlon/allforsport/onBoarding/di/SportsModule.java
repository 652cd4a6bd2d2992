/*
 * Creates the secondary onboarding view-model factory for SportsModuleFactory to call.
 */
package in.decathlon.allforsport.onBoarding.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingSecondaryViewModelFactory;

public final class SportsModule {

    /**
     * Parameters arrive schedulers first, but the constructor takes the repository first, so the
     * order is swapped on the next line.
     */
    public final OnBoardingSecondaryViewModelFactory provideSportsViewModelFactory(SchedulerProvider schedulers,
                                                                      AppRepository2 repository) {
        return new OnBoardingSecondaryViewModelFactory(repository, schedulers);
    }
}
