package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2;

/**
 * Typed to BookingHistoryFragment2, the same type as BookingHistoryInjectorSubcomponent.
 */
public interface BookingHistoryInjectorSubcomponentB extends g.a.b<BookingHistoryFragment2> {
    public interface Factory extends g.a.b.a<BookingHistoryFragment2> {}
}
