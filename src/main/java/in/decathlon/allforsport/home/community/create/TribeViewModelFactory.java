/*
 * Hands ViewModelProvider a CreatePostViewModel built from the repository and scheduler provider
 * given at construction; other requested classes are refused.
 */
package in.decathlon.allforsport.home.community.create;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class TribeViewModelFactory implements ViewModelProvider.Factory {
    private final SchedulerProvider schedulers;
    private final TribeRepository tribeRepository;

    public TribeViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
                        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(CreatePostViewModel.class)) {
            return (T) new CreatePostViewModel(this.tribeRepository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
