/*
 * Creates SelectTicketViewModel instances for the ViewModelProvider, passing in the repository and
 * scheduler provider it was built with.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class SelectTicketViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedules;

    public SelectTicketViewModelFactory(AppRepository repository, SchedulerProvider schedules) {
        this.repository = repository;
        this.schedules = schedules;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is called on the requested class, so SelectTicketViewModel or any of
        // its supertypes passes and any other class throws.
        if (!modelClass.isAssignableFrom(SelectTicketViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // Each call builds a new instance.
        return (T) new SelectTicketViewModel(repository, schedules);
    }
}
