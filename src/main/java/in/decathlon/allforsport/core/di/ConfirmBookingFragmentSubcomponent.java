package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragment;

/**
 * Typed to ConfirmBookingFragment; the nested Factory must use that same type.
 */
public interface ConfirmBookingFragmentSubcomponent extends g.a.b<ConfirmBookingFragment> {
    public interface Factory extends g.a.b.a<ConfirmBookingFragment> {}
}
