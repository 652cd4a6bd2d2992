/*
 * Static entry point that asks the given module for the view model factory and rejects a null
 * result.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees.di;

import dagger.internal.Preconditions;


import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class AddAttendeesModule_ProvideViewModelFactory {
    public static AddAttendeesViewModelFactory provideAddAttendeesViewModel(AddAttendeesModule module, AppRepository bookingRepository, SchedulerProvider schedulersFacade) {
        AddAttendeesViewModelFactory provideAddAttendeesViewModel = module.provideAddAttendeesViewModel(bookingRepository, schedulersFacade);
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returned null, so callers never receive null.
        Preconditions.checkNotNull(provideAddAttendeesViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideAddAttendeesViewModel;
    }
}
