/*
 * Checks the booking flow's rules by driving BookingActivity through its steps under Robolectric.
 * The rules covered are the attendee cap, refusing an attendee past that cap, flagging someone
 * already booked for the date, dropping a booked facility slot, the no-slots dialog on a holiday,
 * and the event-start time check. Tests enter the flow through open() or start() from BookingTest,
 * and book() confirms the preview and then waits for one more booking POST in the backend's
 * request log. Tests that book and then reopen call closeFlow() in between. The second flow relies
 * on the backend remembering the first flow's booking.
 */
package in.decathlon.allforsport.bookingFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;
import in.decathlon.allforsport.bookingFlow.venue.SelectVenueSlotFragment;
import in.decathlon.allforsport.utils.AppUtils;

/** The rules the booking jobs rest on: ticket and slot limits, attendee selection, duplicates, holidays. */
public class BookingRulesTest extends BookingTest {

    /**
     * Counts the booking POSTs in the backend's request log. book() compares this count before and
     * after confirming, so bookings made earlier in the same test cannot satisfy its wait.
     */
    private static long bookingsAsked() {
        return backend.requests().stream().filter("POST /india_platform/bookings_api/v2/bookings"::equals).count();
    }

    /** Confirms the previewed booking and waits until the stand-in has been asked for it. */
    private static void book(FragmentActivity activity) {
        // The count is taken before confirming, so the wait passes only on a request this call
        // caused.
        long before = bookingsAsked();
        BookingJobsTest.confirmPreview(activity, "Proceed to pay");
        // The booking request goes out asynchronously after the tap, so the loop keeps idling the
        // main looper until the count rises.
        waitFor("a booking is made", () -> {
            idle();
            return bookingsAsked() > before;
        });
    }

    @Test
    public void theAttendeeLimitIsTheTicketsLimitCappedByWhatIsLeft() {
        FragmentActivity activity = open(1, "ev2", System.currentTimeMillis());
        BookingJobsTest.addTicket(activity, "Player");
        // With one Player ticket on ev2 the attendee step receives max_selection_limit 3. That
        // number comes from ev2's ticket limit and remaining places as the backend serves them.
        assertEquals(3, step(activity).requireArguments().getInt("max_selection_limit"));
    }

    @Test
    public void noAttendeeIsAddedPastTheLimit() {
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(activity, "Solo");
        // Waiting for "1 selected" makes sure the Solo ticket's one attendee is already chosen, so
        // the next add has to be refused.
        shown(activity, "1 selected");
        tapId(activity, ResourceIds.ivAddAttendee);
        // The refusal shows as a toast, and the next assertion proves the flow stays on the
        // attendee step.
        assertEquals("You can select at most 1 attendees", ShadowToast.getTextOfLatestToast());
        assertTrue(step(activity) instanceof ChooseAttendeesFragment);
    }

    @Test
    public void anAttendeeAlreadyBookedIsFlaggedAndNotBookedTwice() {
        FragmentActivity first = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(first, "Solo");
        BookingJobsTest.confirmAttendees(first, PreviewBookingFragment.class);
        book(first);
        // The first activity is destroyed before the second flow opens, so only one flow reacts to
        // the shared buses.
        closeFlow();

        // The same user, event and current date are used again, so the backend already holds a
        // booking for this attendee.
        FragmentActivity again = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(again, "Solo");
        shown(again, "1 selected");
        tapId(again, ResourceIds.confirm);
        // The flag appears on the attendee step and confirm does not move the flow on to the
        // preview.
        shown(again, "Already booked for this date");
        assertTrue(step(again) instanceof ChooseAttendeesFragment);
    }

    @Test
    public void aFacilitySlotBookedIsNoLongerOffered() {
        // Slot type 3 is the case where start() adds weekday and empty holiday extras, so today is
        // open and the slot list loads.
        FragmentActivity first = open(3, "fa1", System.currentTimeMillis());
        waitForStep(first, SelectVenueSlotFragment.class);
        tap(shown(first, "07:00 AM - 08:00 AM"));
        tapId(first, ResourceIds.next);
        waitForStep(first, PreviewBookingFragment.class);
        book(first);
        closeFlow();

        FragmentActivity again = open(3, "fa1", System.currentTimeMillis());
        // The 06:00 slot is waited for first so the list is known to be loaded. Without that wait,
        // assertNull on the 07:00 slot could pass against a screen that is still empty.
        shown(again, "06:00 AM - 07:00 AM");
        assertNull(text(screen(again), "07:00 AM - 08:00 AM"));
    }

    @Test
    public void aFacilityOffersNoSlotsOnAHoliday() {
        signIn();
        // The slot and intent are built here instead of through start(), so the holiday list can
        // hold today's date formatted with AppUtils.formatIsoDate.
        BookingSlot slot = new BookingSlot(3, "fa1", "", "Court", "", "", "Bengaluru", 0, 0, new ArrayList<>(), "", "");
        Intent intent = BookingActivity.createIntent(slot, new ArrayList<>(), context(), "badminton")
                .putExtra("weekdays_name", "Mon - Sun")
                .putExtra("Holidays_name", new ArrayList<>(Arrays.asList(AppUtils.formatIsoDate(System.currentTimeMillis()))));
        FragmentActivity activity = Robolectric.buildActivity(BookingActivity.class, intent).setup().get();
        waitForStep(activity, SelectVenueSlotFragment.class);
        // The dialog has its own window, so its decor view is searched rather than the activity's
        // screen.
        waitFor("the no-slots dialog", () -> {
            idle();
            Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && visibleTexts(dialog.getWindow().getDecorView()).contains("We are not able to fetch slots for this date");
        });
        // The slot list is hidden with GONE, not just left empty.
        assertEquals(View.GONE, step(activity).requireView().findViewById(ResourceIds.lstSlots).getVisibility());
    }

    /** An event's start is a UTC timestamp, so an event three hours away can still be booked. */
    @Test
    public void anEventThreeHoursAwayIsStillBookable() {
        // A literal Z with the UTC zone gives a timestamp three hours ahead: 3 × 3,600,000 ms is
        // 180 minutes, well beyond thirty.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(AppUtils.isAfterThirtyMinutesFromNow(utc.format(new Date(System.currentTimeMillis() + 3 * 3600_000L))));
    }
}
