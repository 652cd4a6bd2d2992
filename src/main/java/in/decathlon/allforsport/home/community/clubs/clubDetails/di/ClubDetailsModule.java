/*
 * Supplies the view model factory for the club details screen: provideClubDetails rejects a null
 * repository or scheduler provider and then builds a new ClubViewModelFactory from the two on
 * every call, so no instance is cached here.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ClubDetailsModule {


    public final ClubViewModelFactory provideClubDetails(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new ClubViewModelFactory(tribeRepository, schedulersFacade);
    }


}
