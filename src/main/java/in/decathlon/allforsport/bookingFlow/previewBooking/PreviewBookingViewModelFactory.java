/*
 * Builds BookingPreviewViewModel instances for the ViewModelProvider from the repository and
 * scheduler provider passed at construction.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class PreviewBookingViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public PreviewBookingViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is called on the requested class, so BookingPreviewViewModel or any of
        // its supertypes passes and anything else throws.
        if (!modelClass.isAssignableFrom(BookingPreviewViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // A new model is created on each call.
        return (T) new BookingPreviewViewModel(repository, schedulers);
    }
}
