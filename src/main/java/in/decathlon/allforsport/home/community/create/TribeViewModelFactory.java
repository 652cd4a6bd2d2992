package in.decathlon.allforsport.home.community.create;

import androidx.lifecycle.d0;
import androidx.lifecycle.e0;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Builds only CreatePostViewModel, handing it the repository and schedulers passed in.
 */
public final class TribeViewModelFactory implements e0.b {
    private final SchedulerProvider schedulers;
    private final TribeRepository tribeRepository;

    public TribeViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        j.i0.d.k_2.c(tribeRepository, "tribeRepository");
        j.i0.d.k_2.c(schedulers, "schedulers");
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override // androidx.lifecycle.e0.b
    public <T extends d0> T create(Class<T> modelClass) {
        j.i0.d.k_2.c(modelClass, "modelClass");
        // isAssignableFrom also accepts a supertype of CreatePostViewModel; any other class throws
        // below.
        if (modelClass.isAssignableFrom(CreatePostViewModel.class)) {
            return (T) new CreatePostViewModel(this.tribeRepository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
