/*
 * Provider method that wraps a repository and a scheduler provider into an
 * AddAttendeesViewModelFactory, throwing NullPointerException on a null argument.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees.di;

import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AddAttendeesModule {

    public final AddAttendeesViewModelFactory provideAddAttendeesViewModel(AppRepository bookingRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkNotNullParameter(bookingRepository, "bookingRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        // A new factory is built on each call; nothing is cached here.
        return new AddAttendeesViewModelFactory(bookingRepository, schedulersFacade);
    }
}
