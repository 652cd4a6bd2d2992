/*
 * Lets ViewModelProvider build EventsDetailViewModel instances that need constructor arguments, by
 * handing them the stored repository and scheduler provider.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class EventsDetailViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulers;

    public EventsDetailViewModelFactory(AppRepository2  dashboardRepository, SchedulerProvider schedulers) {
        super();
        this.dashboardRepository = dashboardRepository;
        this.schedulers = schedulers;
    }

    @Override
 public <T extends ViewModel> T create(Class<T> modelClass) {
    // True for EventsDetailViewModel and for any of its supertypes, so asking for ViewModel.class
    // also yields a new EventsDetailViewModel; any other class throws IllegalArgumentException.
    if (modelClass.isAssignableFrom(EventsDetailViewModel.class)) {
       return (T)(new EventsDetailViewModel(this.dashboardRepository, this.schedulers));
    } else {
       throw new IllegalArgumentException("Unknown ViewModel class");
    }
 }
}
