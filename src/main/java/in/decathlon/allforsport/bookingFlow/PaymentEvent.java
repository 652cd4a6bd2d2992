package in.decathlon.allforsport.bookingFlow;

/** A payment outcome sent back on {@link BookingBus}: "Booking_confirmed" once the gateway has been paid. */
public final class PaymentEvent {
    private final String event;

    public PaymentEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
