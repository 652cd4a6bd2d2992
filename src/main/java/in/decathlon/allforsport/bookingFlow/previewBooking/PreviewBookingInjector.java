/*
 * Assigns the given factory to the fragment's viewModelFactory field, serving as a field-injection
 * helper.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

public final class PreviewBookingInjector {

    public static void injectFactory(PreviewBookingFragment bookingPreviewFragment, PreviewBookingViewModelFactory factory) {
        bookingPreviewFragment.viewModelFactory = factory;
    }
}
