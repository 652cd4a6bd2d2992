/*
 * Builds a new ClubListViewModelFactory from the tribe repository and scheduler provider on each
 * call; ClubListViewModelProvider calls it to supply that factory.
 */
package in.decathlon.allforsport.home.community.clubs.clubList.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubListViewModelFactory;

import org.jetbrains.annotations.NotNull;

public final class ClubListModule {

    @NotNull
    public ClubListViewModelFactory provideViewModel(@NotNull TribeRepository tribeRepository,
                                                     @NotNull SchedulerProvider schedulers) {
        return new ClubListViewModelFactory(tribeRepository, schedulers);
    }
}
