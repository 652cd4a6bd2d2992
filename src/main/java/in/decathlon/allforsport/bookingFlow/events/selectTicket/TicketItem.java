/*
 * Immutable value holding one ticket type for the ticket selection screen: its identifier, title,
 * total and available counts, price and participant limit, all fixed at construction.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

public final class TicketItem {
    private final String ticketId;
    private final String ticketTitle;
    private final int totalTickets;
    /**
     * Nothing here derives this value. SelectTicketViewModel passes total minus booked, so it goes
     * negative whenever booked exceeds total.
     */
    private final int availableTickets;
    private final double price;
    private final int maxParticipants;

    public TicketItem(String ticketId, String ticketTitle, int totalTickets, int availableTickets, double price,
                      int maxParticipants) {
        this.ticketId = ticketId;
        this.ticketTitle = ticketTitle;
        this.totalTickets = totalTickets;
        this.availableTickets = availableTickets;
        this.price = price;
        this.maxParticipants = maxParticipants;
    }

    public final int getAvailableTickets() {
        return availableTickets;
    }

    public final String getTicketId() {
        return ticketId;
    }

    public final int getMaxParticipants() {
        return maxParticipants;
    }

    public final double getPrice() {
        return price;
    }

    public final String getTicketTitle() {
        return ticketTitle;
    }

    public final int getTotalTickets() {
        return totalTickets;
    }
}
