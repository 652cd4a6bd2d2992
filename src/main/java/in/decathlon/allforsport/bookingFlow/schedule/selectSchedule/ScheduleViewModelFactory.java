/*
 * Supplies ScheduleViewModel instances to the androidx ViewModelProvider, each built with the
 * repository and scheduler provider this factory holds. Any other requested class raises
 * IllegalArgumentException.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;

    private final SchedulerProvider schedulers;

    public ScheduleViewModelFactory(AppRepository repository, SchedulerProvider schedules) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedules, "schedules");
        this.repository = repository;
        this.schedulers = schedules;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        if (modelClass.isAssignableFrom(ScheduleViewModel.class)) {
            return (T) new ScheduleViewModel(this.repository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
