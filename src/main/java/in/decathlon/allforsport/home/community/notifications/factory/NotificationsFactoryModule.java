/*
 * Supplies the NotificationsViewModelFactory for dependency injection, building it from an
 * injected repository and scheduler provider.
 */
package in.decathlon.allforsport.home.community.notifications.factory;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.NotificationsViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dagger module providing the notifications ViewModelProvider factory
 */
public final class NotificationsFactoryModule {
    /**
     * Returns a new factory on every call; both arguments must be non-null or
     * checkNotNullParameter throws before anything is built.
     */
    public final NotificationsViewModelFactory provideNotificationsFactory(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new NotificationsViewModelFactory(tribeRepository, schedulersFacade);
    }
}
