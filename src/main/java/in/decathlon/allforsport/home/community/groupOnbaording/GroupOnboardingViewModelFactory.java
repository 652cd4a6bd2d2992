/*
 * Supplies the group onboarding view model to ViewModelProvider. It builds the model from the
 * repository and scheduler provider captured at construction, and rejects any other class.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GroupOnboardingViewModelFactory implements ViewModelProvider.Factory {
    private final SchedulerProvider schedulers;
    private final TribeRepository tribeRepository;

    public GroupOnboardingViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        Intrinsics.checkParameterIsNotNull(tribeRepository, "tribeRepository");
        Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets this
        // model. Each call builds a new instance.
        if (modelClass.isAssignableFrom(GroupOnboardingViewModel.class)) {
            return (T) new GroupOnboardingViewModel(this.tribeRepository, this.schedulers);
        }
        // Thrown for any class this factory cannot produce.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
