/*
 * Builds a ScheduleViewModelFactory from a repository and a scheduler provider, refusing null
 * arguments.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.di;

import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.ScheduleViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SelectScheduleModule {

    public ScheduleViewModelFactory create(AppRepository repository, SchedulerProvider schedulers) {
        // Both parameters are checked before construction, so a null fails here rather than later
        // inside the factory.
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        return new ScheduleViewModelFactory(repository, schedulers);
    }
}
