/*
 * Gives ViewModelProvider a SelectVenueSlotViewModel built from the repository and scheduler
 * provider passed to the constructor.
 */
package in.decathlon.allforsport.bookingFlow.venue;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/** Builds the facility slot screen's view model. */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public ViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Each call builds a new view model. The cast throws ClassCastException when the requested
        // class is neither SelectVenueSlotViewModel nor a supertype.
        return modelClass.cast(new SelectVenueSlotViewModel(repository, schedulers));
    }
}
