/*
 * Covers the bookings history screen and its paging. openBookings reaches the screen from the
 * profile tab. tab switches the ViewPager and waits first for that page's fragment and then for
 * its list to have rows. page finds a page fragment by its "position" argument rather than by
 * pager index. The tests check the texts of both tabs, the request each tab sends, and that
 * scrolling to the end of the first twenty past bookings loads the next page.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryAdapter;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2;

import org.junit.Test;

/** Job 9: the bookings history with its Upcoming and Past tabs, paged over the stand-in's bookings. */
public class BookingHistoryTest extends ProfileTest {

    /**
     * Each call starts again from the profile tab and taps the bookings card.
     */
    static BookingHistoryFragment openBookings() {
        FragmentActivity home = openProfileTab();
        return openFromProfile(home, R.id.bookings, BookingHistoryFragment.class);
    }

    /**
     * Position 0 is Upcoming and 1 is Past, as the tests' text and request checks show. An empty
     * tab makes the second wait time out instead of returning an empty list.
     */
    static RecyclerView tab(BookingHistoryFragment bookings, int position) {
        ViewPager pager = bookings.requireView().findViewById(R.id.pager);
        pager.setCurrentItem(position);
        waitFor("the tab shows", () -> page(bookings, position) != null && page(bookings, position).getView() != null);
        RecyclerView list = page(bookings, position).requireView().findViewById(R.id.rv_bookings);
        waitFor("the bookings show", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Answers null until the pager has created that page, and the wait in tab keeps retrying in
     * that case.
     */
    private static Fragment page(BookingHistoryFragment bookings, int position) {
        for (Fragment page : bookings.getChildFragmentManager().getFragments()) {
            if (page instanceof BookingHistoryFragment2 && page.requireArguments().getInt("position") == position) return page;
        }
        return null;
    }

    @Test
    public void upcomingAndPastTabsListTheUsersBookings() {
        BookingHistoryFragment bookings = openBookings();
        assertTrue(visibleTexts(bookings.requireView()).containsAll(java.util.List.of("My bookings", "Upcoming", "Past")));
        RecyclerView upcoming = tab(bookings, 0);
        assertTrue(visibleTexts(upcoming).containsAll(java.util.List.of("Sunday 10K Run", "2 tickets", "Share")));
        // The Upcoming list holds exactly two bookings, and the empty message must not show on
        // that page.
        assertEquals(2, ((BookingHistoryAdapter) upcoming.getAdapter()).getCurrentList().size());
        assertFalse(visibleTexts(page(bookings, 0).requireView()).contains("No bookings"));
        RecyclerView past = tab(bookings, 1);
        assertTrue(visibleTexts(past).contains("Morning run 1"));
        // Each tab loads from its own history endpoint, so both requests appear once both tabs
        // have shown.
        assertTrue(backend.requests().containsAll(java.util.List.of("GET /india_platform/bookings_api/v2/history/upcoming",
                "GET /india_platform/bookings_api/v2/history/past")));
    }

    @Test
    public void theNextPageStartsAfterTheTwentyShown() {
        RecyclerView past = tab(openBookings(), 1);
        BookingHistoryAdapter adapter = (BookingHistoryAdapter) past.getAdapter();
        // The first page of past bookings holds twenty items.
        assertEquals(20, adapter.getCurrentList().size());
        // Scrolling to index 19, the last of the twenty, loads the next page. The list then holds
        // 22, so that page adds two, and index 20 is o-past-21, the first order after the twenty.
        past.scrollToPosition(19);
        waitFor("the next page is loaded", () -> adapter.getCurrentList().size() >= 22);
        assertEquals(22, adapter.getCurrentList().size());
        assertEquals("o-past-21", adapter.getCurrentList().get(20).getOrder_id());
    }
}
