/*
 * Static setters that put the share-link helper and the view-model factory into a
 * ConfirmBookingFragment's fields; both must run before its onCreate, which uses each of them.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ConfirmBookingFragmentInjector {

    public static void injectShareLink(ConfirmBookingFragment instance, ShareLinkHelper shareLink) {
        instance.shareLink = shareLink;
    }

    public static void injectViewModelFactory(ConfirmBookingFragment instance, ConfirmBookingViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
