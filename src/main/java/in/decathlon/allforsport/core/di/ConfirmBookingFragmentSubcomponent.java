/*
 * Declares a Dagger Android injector for ConfirmBookingFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragment;

public interface ConfirmBookingFragmentSubcomponent extends dagger.android.AndroidInjector<ConfirmBookingFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<ConfirmBookingFragment> {}
}
