package in.decathlon.allforsport.bookingFlow;

import in.decathlon.allforsport.core.rx.RxBus;

import io.reactivex.Flowable;

/** Bus from BookingActivity back to the preview: the payment gateway's outcome. */
public final class BookingBus extends RxBus<PaymentEvent> {

    public static final BookingBus INSTANCE = new BookingBus();

    private BookingBus() {
    }

    public static Flowable<PaymentEvent> getEvents() {
        return INSTANCE.toFlowable();
    }
}
