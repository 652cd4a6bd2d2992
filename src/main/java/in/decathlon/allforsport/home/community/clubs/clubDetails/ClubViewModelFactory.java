/*
 * Creates the club detail view model for ViewModelProvider, passing it the repository and
 * scheduler provider supplied at construction.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ClubViewModelFactory implements ViewModelProvider.Factory {
    private final TribeRepository tribeRepository;
    private final SchedulerProvider schedulers;

    public ClubViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        super();
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class returns a
        // ClubDetailsViewModel, while any unrelated class reaches the IllegalArgumentException
        // below.
        if (modelClass.isAssignableFrom(ClubDetailsViewModel.class)) {
            // The unchecked cast holds because modelClass was just shown to be
            // ClubDetailsViewModel or one of its supertypes.
            return (T) new ClubDetailsViewModel(tribeRepository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
