/*
 * Builds the followers view-model factory from a tribe repository and a scheduler provider. It
 * rejects either argument if it is null, before anything is constructed.
 */
package in.decathlon.allforsport.home.community.followers.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.followers.FollowersViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FollowersModule {

    /**
     * FollowersModuleFactory calls this each time its get() runs, and every call returns a new
     * factory.
     */
    public final FollowersViewModelFactory provideFollowersViewModel(TribeRepository tribeRepository, SchedulerProvider schedulersFacade ){
        Intrinsics.checkParameterIsNotNull(tribeRepository, "tribeRepository");
        Intrinsics.checkParameterIsNotNull(schedulersFacade, "schedulersFacade");
        return new FollowersViewModelFactory(tribeRepository,schedulersFacade);
    }
}
