/*
 * Supplies a CreateClubViewModelFactory built from the given TribeRepository and
 * SchedulerProvider, rejecting a null for either argument; CreateClubFactory calls this and checks
 * that the result is not null.
 */
package in.decathlon.allforsport.home.community.clubs.createClub.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.createClub.CreateClubViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class CreateClubModule {
    public final CreateClubViewModelFactory provideController(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkParameterIsNotNull(tribeRepository, "tribeRepository");
        Intrinsics.checkParameterIsNotNull(schedulersFacade, "schedulersFacade");
        return new CreateClubViewModelFactory(tribeRepository, schedulersFacade);
    }

}
