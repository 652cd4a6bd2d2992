/*
 * Static provider that asks a SelectScheduleModule instance for the schedule view-model factory
 * and refuses a null result.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.ScheduleViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class SelectScheduleModule_ProvideFactory {

  public static ScheduleViewModelFactory provide(SelectScheduleModule instance,
      AppRepository repository, SchedulerProvider schedulers) {
    // A null from create makes checkNotNull throw with this message; otherwise the same factory
    // object passes through unchanged.
    return Preconditions.checkNotNull(instance.create(repository, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
