package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2;

/**
 * Typed to BookingHistoryFragment2; BookingHistoryInjectorSubcomponentB declares this same
 * fragment type.
 */
public interface BookingHistoryInjectorSubcomponent extends g.a.b<BookingHistoryFragment2> {
    public interface Factory extends g.a.b.a<BookingHistoryFragment2> {}
}
