/*
 * Creates AddAttendeesViewModel instances for ViewModelProvider, passing each one the repository
 * and scheduler provider the factory was built with; both are checked non-null at construction.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AddAttendeesViewModelFactory implements ViewModelProvider.Factory {

    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public AddAttendeesViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        Intrinsics.checkNotNullParameter(repository, "bookingRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts the view model class or any supertype of it, such as ViewModel
        // itself; any other class gets IllegalArgumentException.
        if (modelClass.isAssignableFrom(AddAttendeesViewModel.class)) {
            // The unchecked cast holds because of the check above.
            return (T) new AddAttendeesViewModel(repository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
