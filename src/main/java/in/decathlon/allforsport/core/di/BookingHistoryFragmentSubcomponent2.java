package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment;

/**
 * Typed to BookingHistoryFragment, not BookingHistoryFragment2 used by the injector subcomponents.
 */
public interface BookingHistoryFragmentSubcomponent2 extends g.a.b<BookingHistoryFragment> {
    public interface Factory extends g.a.b.a<BookingHistoryFragment> {}
}
