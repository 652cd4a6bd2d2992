package in.decathlon.allforsport.home.community.notifications.factory;

import g.b.Factory;
import g.b.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.NotificationsViewModelFactory;

public final class NotificationsFactoryProvider implements Factory<NotificationsViewModelFactory> {
  public static NotificationsViewModelFactory provideNotificationsFactory(
      NotificationsFactoryModule instance, TribeRepository tribeRepository,
      SchedulerProvider schedulersFacade) {
    NotificationsViewModelFactory factory = instance.provideNotificationsFactory(tribeRepository, schedulersFacade);
    // A provides method must not yield null. A null from the module fails here with this message
    // instead of surfacing later.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
