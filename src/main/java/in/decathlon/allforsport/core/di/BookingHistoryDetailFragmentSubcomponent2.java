package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

/**
 * Typed to BookingHistoryDetailFragment; the nested Factory must keep that type argument.
 */
public interface BookingHistoryDetailFragmentSubcomponent2 extends g.a.b<BookingHistoryDetailFragment> {
    public interface Factory extends g.a.b.a<BookingHistoryDetailFragment> {}
}
