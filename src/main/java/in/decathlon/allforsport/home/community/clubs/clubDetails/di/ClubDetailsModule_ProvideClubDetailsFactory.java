package in.decathlon.allforsport.home.community.clubs.clubDetails.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubViewModelFactory;

public final class ClubDetailsModule_ProvideClubDetailsFactory {

	/**
	 * Static helper that calls the module's provideClubDetails with the given repository and
	 * scheduler provider and returns its result unchanged.
	 */
	public static ClubViewModelFactory proxyProvideClubDetails(ClubDetailsModule module, TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {

		ClubViewModelFactory clubViewModelFactory = module.provideClubDetails(tribeRepository, schedulersFacade);
		// Throws with this message if the module returned null, so callers never receive a null
		// factory.
		Preconditions.checkNotNull(clubViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
		return clubViewModelFactory;
    }
}
