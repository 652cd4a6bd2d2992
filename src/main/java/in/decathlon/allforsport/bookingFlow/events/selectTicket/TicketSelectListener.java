/*
 * Called when a ticket is chosen, with its id, name, the most tickets that may be selected and the
 * unit price.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

public interface TicketSelectListener {
    void onTicketSelected(String id, String name, int maxSelectionLimit, double price);
}
