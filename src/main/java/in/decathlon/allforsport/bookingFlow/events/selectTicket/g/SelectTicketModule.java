/*
 * Supplies a SelectTicketViewModelFactory built from the given repository and scheduler provider,
 * creating a new factory on every call; SelectTicketModuleProvider calls it to obtain one.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket.g;

import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class SelectTicketModule {

    public final SelectTicketViewModelFactory provideFactory(AppRepository repository, SchedulerProvider schedulersFacade) {
        return new SelectTicketViewModelFactory(repository, schedulersFacade);
    }
}
