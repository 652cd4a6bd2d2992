/*
 * Declares a Dagger Android injector for PreviewBookingFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;

public interface PreviewBookingFragmentSubcomponent extends dagger.android.AndroidInjector<PreviewBookingFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<PreviewBookingFragment> {}
}
