package in.decathlon.allforsport.home.community.clubs.clubDetails.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubViewModelFactory;

import j.i0.d.Intrinsics;

public final class ClubDetailsModule {


    /**
     * Returns a new ClubViewModelFactory on each call, built from the given repository and
     * scheduler provider.
     */
    public final ClubViewModelFactory provideClubDetails(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.c(tribeRepository, "tribeRepository");
        Intrinsics.c(schedulersFacade, "schedulersFacade");
        return new ClubViewModelFactory(tribeRepository, schedulersFacade);
    }


}
