/*
 * Dagger Factory that produces a NotificationsViewModelFactory by pulling its dependencies from
 * providers and delegating to NotificationsFactoryModule. get resolves both providers on each call
 * and passes them to the static method, which rejects a null result.
 */
package in.decathlon.allforsport.home.community.notifications.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.NotificationsViewModelFactory;

import javax.inject.Provider;

public final class NotificationsFactoryProvider implements Factory<NotificationsViewModelFactory> {
  private final NotificationsFactoryModule module;
  private final Provider<TribeRepository> tribeRepositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  /**
   * Providers are stored, not resolved, so repository and scheduler lookup is deferred until get
   * runs.
   */
  public NotificationsFactoryProvider(NotificationsFactoryModule module,
      Provider<TribeRepository> tribeRepositoryProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.module = module;
    this.tribeRepositoryProvider = tribeRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public NotificationsViewModelFactory get() {
    // Nothing is cached here: each call asks the providers again and, since the module builds
    // anew, returns a fresh factory.
    return provideNotificationsFactory(module, tribeRepositoryProvider.get(), schedulersProvider.get());
  }

  public static NotificationsViewModelFactory provideNotificationsFactory(
      NotificationsFactoryModule instance, TribeRepository tribeRepository,
      SchedulerProvider schedulersFacade) {
    NotificationsViewModelFactory factory = instance.provideNotificationsFactory(tribeRepository, schedulersFacade);
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returned null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
