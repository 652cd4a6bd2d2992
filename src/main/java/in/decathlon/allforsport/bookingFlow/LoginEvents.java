package in.decathlon.allforsport.bookingFlow;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

/**
 * Bus from the booking screens to BookingActivity: the preview posts "launch_payment" with the
 * payment details (name, email, contact, booking_id, order_id) for the activity to open the
 * payment gateway.
 */
public final class LoginEvents extends RxBus<LoginEvents.BookingEvent> {

    public static final LoginEvents INSTANCE = new LoginEvents();

    private LoginEvents() {
    }

    public static final class BookingEvent {
        private final String event;
        private final Bundle bundle;

        public BookingEvent(String event, Bundle bundle) {
            this.event = event;
            this.bundle = bundle;
        }

        public String getEvent() {
            return event;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }
}
