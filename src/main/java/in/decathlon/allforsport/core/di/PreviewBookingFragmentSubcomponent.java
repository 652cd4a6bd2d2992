package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;

/**
 * Typed to PreviewBookingFragment; the nested Factory must keep that type argument.
 */
public interface PreviewBookingFragmentSubcomponent extends g.a.b<PreviewBookingFragment> {
    public interface Factory extends g.a.b.a<PreviewBookingFragment> {}
}
