/*
 * Drives the booking details screen, reached from the bookings history. openDetails reuses
 * BookingHistoryTest's helpers to load the Upcoming tab, taps the first row's details view and
 * waits until the given title shows. The test then checks the people and distance shown, the
 * details request, the calendar insert and the map link, in that order on the same fragment.
 * BookingOrganiserTest also opens its screen through openDetails.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 10: a booking's details from the history: the booking, the calendar reminder, the organiser e-mail, the map. */
public class BookingDetailsTest extends ProfileTest {

    /**
     * Returns only once the details fragment is current, has a view and shows the title, so
     * callers can read its views at once.
     */
    static BookingHistoryDetailFragment openDetails(String title) {
        RecyclerView upcoming = BookingHistoryTest.tab(BookingHistoryTest.openBookings(), 0);
        upcoming.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_booking_details).performClick();
        // The list's context is the hosting activity, which is needed to find the fragment that
        // becomes current after the tap.
        FragmentActivity home = (FragmentActivity) upcoming.getContext();
        waitFor("the booking shows", () -> current(home) instanceof BookingHistoryDetailFragment && current(home).getView() != null
                && visibleTexts(current(home).requireView()).contains(title));
        return (BookingHistoryDetailFragment) current(home);
    }

    @Test
    public void showsTheBookingAndItsActions() {
        // Both calendar permissions are granted before the screen opens, so the calendar tap below
        // runs with read and write access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BookingHistoryDetailFragment details = openDetails("Sunday 10K Run");
        assertTrue(visibleTexts(details.requireView()).containsAll(java.util.List.of("Asha Rao", "Mira Rao", "10K")));
        // The first upcoming row is order o-up-1, so opening it fetches that booking's history
        // entry.
        assertTrue(backend.requests().contains("GET /india_platform/bookings_api/v2/history/o-up-1"));

        details.requireView().findViewById(R.id.calendar_headerView).performClick();
        // Waits until the content resolver has recorded an insert, and then requires the first
        // insert to target the calendar events table.
        waitFor("the reminder is added", () -> !shadowOf(context().getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(CalendarContract.Events.CONTENT_URI, shadowOf(context().getContentResolver()).getInsertStatements().get(0).getUri());
        // Once the reminder is added, the add-to-calendar card is hidden.
        assertEquals(View.GONE, details.requireView().findViewById(R.id.cv_addToCalendarCard).getVisibility());

        details.requireView().findViewById(R.id.locationCard).performClick();
        Intent map = nextStartedActivity(details.requireActivity());
        // The expected link escapes the venue address with Uri.encode, so its space and comma
        // match how the screen builds the query.
        assertEquals(Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode("Lake Road, Bengaluru")), map.getData());
    }
}
