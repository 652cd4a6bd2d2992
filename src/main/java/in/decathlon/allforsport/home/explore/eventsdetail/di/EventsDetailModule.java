/*
 * Provider method that builds the events detail ViewModel factory from the repository and
 * scheduler provider it is given, returning a new factory on each call.
 */
package in.decathlon.allforsport.home.explore.eventsdetail.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.eventsdetail.EventsDetailViewModelFactory;

public final class EventsDetailModule {
    public final EventsDetailViewModelFactory provideViewModelFactory( AppRepository2  dashboardRepository,  SchedulerProvider schedulersFacade) {
      return new EventsDetailViewModelFactory(dashboardRepository, schedulersFacade);
   }
}
