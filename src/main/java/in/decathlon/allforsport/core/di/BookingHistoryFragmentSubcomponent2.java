/*
 * Declares a Dagger Android injector for BookingHistoryFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment;

public interface BookingHistoryFragmentSubcomponent2 extends AndroidInjector<BookingHistoryFragment> {
    public interface Factory extends AndroidInjector.Factory<BookingHistoryFragment> {}
}
