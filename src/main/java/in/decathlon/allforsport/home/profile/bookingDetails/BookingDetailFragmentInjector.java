/*
 * Writes the given BookingDetailsViewModelFactory straight into the BookingHistoryDetailFragment's
 * viewModelFactory field, replacing any value it held.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import androidx.annotation.NonNull;

public final class BookingDetailFragmentInjector {

   public static final void injectDependency(@NonNull BookingHistoryDetailFragment fragment, @NonNull BookingDetailsViewModelFactory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
