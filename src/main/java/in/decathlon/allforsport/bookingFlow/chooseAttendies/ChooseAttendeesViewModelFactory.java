package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import j.i0.d.Intrinsics;

/**
 * Builds ChooseAttendeesViewModel from the given repository and schedulers. Each create call
 * returns a new instance.
 */
public final class ChooseAttendeesViewModelFactory implements ViewModelProvider.Factory {

    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public ChooseAttendeesViewModelFactory(AppRepository repository, SchedulerProvider schedules) {
        Intrinsics.c(repository, "repository");
        Intrinsics.c(schedules, "schedules");
        this.repository = repository;
        this.schedulers = schedules;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.c(modelClass, "modelClass");
        // This also passes for supertypes such as ViewModel.class. Any unrelated class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ChooseAttendeesViewModel.class)) {
            return (T) new ChooseAttendeesViewModel(repository, schedulers);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
