package in.decathlon.allforsport.bookingFlow.addAttendees.di;

import g.b.Preconditions;
import g.b.c;

import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class AddAttendeesModule_ProvideViewModelFactory implements c<AddAttendeesViewModelFactory> {
    /**
     * Static entry point that delegates to the module method. A null result from the module is
     * rejected with the message below rather than returned.
     */
    public static AddAttendeesViewModelFactory provideAddAttendeesViewModel(AddAttendeesModule module, AppRepository bookingRepository, SchedulerProvider schedulersFacade) {
        AddAttendeesViewModelFactory provideAddAttendeesViewModel = module.provideAddAttendeesViewModel(bookingRepository, schedulersFacade);
        Preconditions.c(provideAddAttendeesViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideAddAttendeesViewModel;
    }
}
