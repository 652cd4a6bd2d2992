/*
 * Supplies a ViewModelProvider with FollowersViewModel instances, each built from the repository
 * and scheduler provider this factory was given.
 */
package in.decathlon.allforsport.home.community.followers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FollowersViewModelFactory implements ViewModelProvider.Factory {

    private final TribeRepository repository;
    private final SchedulerProvider schedulers;

    public FollowersViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom passes for FollowersViewModel or any supertype such as ViewModel, so
        // those requests get a new instance. Any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(FollowersViewModel.class)) {
            return (T) new FollowersViewModel(repository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
