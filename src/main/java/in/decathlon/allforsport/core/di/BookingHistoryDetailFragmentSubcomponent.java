/*
 * Injector type for BookingHistoryDetailFragment; the nested AndroidInjector.Factory creates one
 * per fragment instance passed to create.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

public interface BookingHistoryDetailFragmentSubcomponent extends AndroidInjector<BookingHistoryDetailFragment> {
    interface
    BookingHistoryDetailFragmentSubcomponentBuilder extends AndroidInjector.Factory<BookingHistoryDetailFragment> {}
}
