/*
 * Declares the AndroidInjector for BookingHistoryFragment, with a nested factory that builds that
 * injector from a fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment;

public interface BookingHistoryFragmentSubcomponent extends AndroidInjector<BookingHistoryFragment> {
    interface
    BookingHistoryFragmentSubcomponentBuilder extends AndroidInjector.Factory<BookingHistoryFragment> {}
}
