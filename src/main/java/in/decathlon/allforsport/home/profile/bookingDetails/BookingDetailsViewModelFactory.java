/*
 * Builds BookingDetailsViewModel instances for a ViewModelProvider. Each one gets the repository
 * and scheduler source that were passed to this factory's constructor.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class BookingDetailsViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public BookingDetailsViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts BookingDetailsViewModel or any of its supertypes. Any other
        // requested class is rejected here, so the unchecked cast below only ever returns a
        // BookingDetailsViewModel.
        if (!modelClass.isAssignableFrom(BookingDetailsViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new BookingDetailsViewModel(repository, schedulers);
    }
}
