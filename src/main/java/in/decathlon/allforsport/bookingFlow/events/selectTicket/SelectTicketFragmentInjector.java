/*
 * Puts the view model factory into the fragment's public field; this must happen before the
 * fragment first reads its view model.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

public final class SelectTicketFragmentInjector {

    public static void injectViewModelFactory(SelectTicketFragment fragment, SelectTicketViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
