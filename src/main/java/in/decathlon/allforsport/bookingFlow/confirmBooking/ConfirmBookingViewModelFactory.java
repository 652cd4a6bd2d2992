/*
 * Creates ConfirmBookingViewModel instances for a ViewModelProvider, passing along the repository
 * and scheduler provider given to its constructor.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class ConfirmBookingViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public ConfirmBookingViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A class that ConfirmBookingViewModel cannot be assigned to is rejected, so asking for
        // any other view model type throws rather than returning the wrong object.
        if (!modelClass.isAssignableFrom(ConfirmBookingViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // The unchecked cast holds because the check above guarantees T is ConfirmBookingViewModel
        // or one of its supertypes.
        return (T) new ConfirmBookingViewModel(
            repository, schedulers
        );
    }
}
