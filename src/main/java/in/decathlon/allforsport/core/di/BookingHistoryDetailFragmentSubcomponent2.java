/*
 * Declares a Dagger Android injector that fills the injected fields of a
 * BookingHistoryDetailFragment, plus the Factory creating it.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

public interface BookingHistoryDetailFragmentSubcomponent2 extends AndroidInjector<BookingHistoryDetailFragment> {
    public interface Factory extends AndroidInjector.Factory<BookingHistoryDetailFragment> {}
}
