/*
 * Static provider that asks a ChooseAttendiesModule for the view-model factory and rejects a null
 * result with the injection library's standard error, so callers only ever receive a non-null
 * factory.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies.m;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class ChooseAttendiesPresenterFactory {
    public static ChooseAttendeesViewModelFactory provideChooseAttendiesPresenter(ChooseAttendiesModule instance, AppRepository repository, SchedulerProvider schedulerProvider) {
        ChooseAttendeesViewModelFactory presenter = instance.createChooseAttendiesPresenter(repository, schedulerProvider);
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
