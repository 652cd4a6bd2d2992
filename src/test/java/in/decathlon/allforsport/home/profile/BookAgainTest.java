/*
 * Tests book again from the booking history for a second seeded user, u2, with sport sp3 and level
 * l3. The test opens the profile tab, then the past tab of the bookings screen, checks that the
 * first row is the running class pack with a visible book-again link, taps it and waits for its
 * details. signIn, showProfileTab, openFromProfile and current come from ProfileTest.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment;

import org.junit.Test;

/** Job 10, book again: a past class-pack booking of Vikram (u2) opens the class pack's details from the history. */
public class BookAgainTest extends ProfileTest {

    @Test
    public void bookAgainOnAPastClassPackOpensItsDetails() {
        UserInfo vikram = new UserInfo("vikram@mail.example", "Vikram", "Shah", "", "1988-11-02", "+91", "male", "en", "9000000002", "card2");
        vikram.setSports("sp3");
        vikram.setLevels("l3");
        signIn(vikram, "u2", "vikram@mail.example");
        FragmentActivity home = showProfileTab("VIKRAM SHAH");
        // Index 1 of the bookings tabs is the past bookings list.
        RecyclerView past = BookingHistoryTest.tab(openFromProfile(home, R.id.bookings, BookingHistoryFragment.class), 1);
        // findViewHolderForAdapterPosition answers null when no row is bound at position 0, so
        // this relies on tab having laid out the list.
        View row = past.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(visibleTexts(row).containsAll(java.util.List.of("Morning Running Club", "Coaching")));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_book_again).getVisibility());

        row.findViewById(R.id.tv_book_again).performClick();
        // current(home) is read again on every poll, because the shown fragment changes after the
        // click.
        waitFor("the class pack's details show", () -> current(home) instanceof DetailsFragment && current(home).getView() != null
                && visibleTexts(current(home).requireView()).contains("Morning Running Club"));
        // The details are fetched by the class pack's id cp1.
        assertTrue(backend.requests().contains("GET /india_platform/classpacks_api/v2/users/classpacks/cp1"));
    }
}
