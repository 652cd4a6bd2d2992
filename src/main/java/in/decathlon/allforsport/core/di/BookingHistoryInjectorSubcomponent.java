/*
 * Declares a Dagger Android injector for BookingHistoryFragment2, along with a Factory that
 * creates it per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2;

public interface BookingHistoryInjectorSubcomponent extends AndroidInjector<BookingHistoryFragment2> {
    public interface Factory extends AndroidInjector.Factory<BookingHistoryFragment2> {}
}
