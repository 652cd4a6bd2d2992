/*
 * Dagger Factory that produces an EventsDetailViewModelFactory on demand. get pulls the current
 * repository and scheduler provider from their Providers. It passes them, with the module, to the
 * static provideViewModelFactory, which calls the module and rejects a null result.
 */
package in.decathlon.allforsport.home.explore.eventsdetail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.eventsdetail.EventsDetailViewModelFactory;

public final class EventsDetailModuleProvideFactory implements Factory<EventsDetailViewModelFactory> {
    private final EventsDetailModule module;
    private final Provider<AppRepository2> dashboardRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    public EventsDetailModuleProvideFactory(EventsDetailModule module, Provider<AppRepository2> dashboardRepositoryProvider,
                                            Provider<SchedulerProvider> schedulersFacadeProvider) {
        this.module = module;
        this.dashboardRepositoryProvider = dashboardRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }

    @Override
    public EventsDetailViewModelFactory get() {
        // The Providers are queried on every get, so each call may yield a new factory built from
        // freshly supplied dependencies.
        return provideViewModelFactory(module, dashboardRepositoryProvider.get(), schedulersFacadeProvider.get());
    }

    public static EventsDetailViewModelFactory provideViewModelFactory(
            EventsDetailModule instance, AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(
                instance.provideViewModelFactory(dashboardRepository, schedulersFacade),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
