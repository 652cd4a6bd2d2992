package in.decathlon.allforsport.bookingFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragment;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

/** Job 10: the confirmation's "manage booking" and "add to calendar". */
public class BookingConfirmationTest extends BookingTest {

    /** The flow opened on a free event, booked for the user, on its confirmation. */
    private static FragmentActivity confirmed(FragmentActivity activity) {
        BookingJobsTest.addTicket(activity, "Player");
        BookingJobsTest.confirmAttendees(activity, PreviewBookingFragment.class);
        BookingJobsTest.confirmPreview(activity, "Confirm booking");
        waitForStep(activity, ConfirmBookingFragment.class);
        return activity;
    }

    @Test
    public void manageBookingOpensTheBookingsDetails() {
        FragmentActivity activity = confirmed(open(1, "ev2", System.currentTimeMillis()));
        // The booking the confirmation screen was opened with is the reference for every later
        // check.
        BookingDetails2 booked = step(activity).requireArguments().getParcelable("booking_success_data");
        tapId(activity, ResourceIds.tv_manageBooking);
        waitForStep(activity, BookingHistoryDetailFragment.class);
        shown(activity, "Asha Rao");
        assertTrue(visibleTexts(screen(activity)).contains(booked.getServiceName()));
        // The detail screen loads the booking by the same id the confirmation received.
        assertTrue(backend.requests().contains("GET /india_platform/bookings_api/v2/history/" + booked.getBookingId()));
    }

    /** The booked time goes into the user's own calendar, with an alert a day before. */
    @Test
    public void addToCalendarWritesTheEventAndItsReminder() {
        signInVikram();
        FragmentActivity activity = confirmed(start(1, "ev2", System.currentTimeMillis()));
        BookingDetails2 booked = step(activity).requireArguments().getParcelable("booking_success_data");
        DeviceProvider calendar = DeviceProvider.register(CalendarContract.AUTHORITY, "_id", "account_name", "ownerAccount", "allowedReminders");
        calendar.rows.addRow(new Object[] {3L, "shared@mail.example", "holidays@mail.example", "1"});
        // Only calendar 7 has an account_name equal to its ownerAccount, while calendar 3 is owned
        // by another account, so an event that lands in 7 means the user's own calendar was
        // chosen.
        calendar.rows.addRow(new Object[] {7L, "vikram@mail.example", "vikram@mail.example", "1"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        tapId(activity, ResourceIds.addToCalendar);
        // The card is hidden once adding is done, and the test waits for that before reading the
        // inserts.
        waitFor("the card goes", () -> {
            idle();
            return step(activity).requireView().findViewById(ResourceIds.addToCalendar).getVisibility() == View.GONE;
        });

        // The first insert is the event and the second its reminder; exactly two inserts are
        // expected.
        ContentValues event = calendar.inserted.get(0);
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(booked.getServiceName(), event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(booked.getStartDaysRange().get(0), event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(booked.getEndDaysRange().get(0), event.getAsLong(CalendarContract.Events.DTEND));
        ContentValues reminder = calendar.inserted.get(1);
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        // 1440 minutes is 24 × 60, so the alert comes a day before the start.
        assertEquals(1440, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(2, calendar.inserted.size());
    }
}
