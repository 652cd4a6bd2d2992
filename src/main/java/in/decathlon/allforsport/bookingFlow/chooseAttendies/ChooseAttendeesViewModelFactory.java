/*
 * Builds ChooseAttendeesViewModel instances for ViewModelProvider from one repository and one
 * scheduler provider, both checked non-null when the factory is made.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseAttendeesViewModelFactory implements ViewModelProvider.Factory {

    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public ChooseAttendeesViewModelFactory(AppRepository repository, SchedulerProvider schedules) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedules, "schedules");
        this.repository = repository;
        this.schedulers = schedules;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Accepts the view model class or any supertype of it, such as ViewModel; every other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ChooseAttendeesViewModel.class)) {
            // Each call creates a new view model that shares the same repository and schedulers.
            return (T) new ChooseAttendeesViewModel(repository, schedulers);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
