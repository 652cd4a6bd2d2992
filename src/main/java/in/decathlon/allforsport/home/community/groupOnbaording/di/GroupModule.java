/*
 * Builds the view-model factory for group onboarding from a TribeRepository and a
 * SchedulerProvider; GroupModule_ProvideGroupFactory calls createGroup to obtain it.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GroupModule {
    /**
     * Returns a new factory on every call, and nothing is cached here.
     */
    public final GroupOnboardingViewModelFactory createGroup(TribeRepository tribeRepository,
            SchedulerProvider schedulersFacade) {
        return new GroupOnboardingViewModelFactory(tribeRepository, schedulersFacade);
    }
}
