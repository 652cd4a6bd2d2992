/*
 * Declares another Dagger Android injector for BookingHistoryFragment2, with its own Factory that
 * builds one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2;

public interface BookingHistoryInjectorSubcomponentB extends AndroidInjector<BookingHistoryFragment2> {
    public interface Factory extends AndroidInjector.Factory<BookingHistoryFragment2> {}
}
