/*
 * Static entry point that asks a SelectTicketModule instance for its factory and checks the result
 * with Dagger's Preconditions before returning it.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket.g;


import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class SelectTicketModuleProvider {

    public static SelectTicketViewModelFactory provideFactory(SelectTicketModule module, AppRepository repository,
                                                              SchedulerProvider schedulersFacade) {
        SelectTicketViewModelFactory factory = module.provideFactory(repository, schedulersFacade);
        // A null factory fails here with a NullPointerException carrying this message, instead of
        // later when the factory is first used.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
