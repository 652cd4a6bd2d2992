package in.decathlon.allforsport.home.explore.eventsdetail.di;

import in.decathlon.allforsport.home.explore.eventsdetail.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.eventsdetail.EventsDetailViewModelFactory;

public final class EventsDetailModuleProvideFactory implements Factory<EventsDetailViewModelFactory> {
    public static EventsDetailViewModelFactory provideViewModelFactory(
            EventsDetailModule instance, AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        // If the module returns null, this throws NullPointerException with the message below, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                instance.provideViewModelFactory(dashboardRepository, schedulersFacade),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
