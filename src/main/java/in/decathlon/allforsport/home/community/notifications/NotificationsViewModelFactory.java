/*
 * Creates NotificationsViewModel instances for ViewModelProvider from a repository and scheduler
 * provider supplied once at construction.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * ViewModelFactory for [NotificationsViewModel].
 */
public final class NotificationsViewModelFactory implements ViewModelProvider.Factory {
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;

    public NotificationsViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts NotificationsViewModel or any supertype, so a request for
        // ViewModel.class also yields a NotificationsViewModel; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(NotificationsViewModel.class)) {
            // Each call builds a new instance; ViewModelProvider decides whether to reuse it.
            return (T) new NotificationsViewModel(this.repository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
