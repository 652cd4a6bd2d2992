package in.decathlon.allforsport.bookingFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragment;
import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketFragment;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerFragment;
import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.SelectScheduleFragment;
import in.decathlon.allforsport.bookingFlow.venue.SelectVenueSlotFragment;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.common.data.body.Participant;

/** One test per job of the booking flow, opened as service details open it, against the stand-in. */
public class BookingJobsTest extends BookingTest {

    /** The event's ticket row "name": its Add. */
    static void addTicket(FragmentActivity activity, String name) {
        // The ticket's name and its Add button share a parent row, so the button is looked up from
        // the name's parent; the helper then waits until the attendee step is shown.
        tap(((View) shown(activity, name).getParent()).findViewById(ResourceIds.txvAdd));
        waitForStep(activity, ChooseAttendeesFragment.class);
    }

    /** Confirms the attendees selected and waits for the step after. */
    static void confirmAttendees(FragmentActivity activity, Class<? extends androidx.fragment.app.Fragment> next) {
        // Expects exactly one attendee selected on arrival; any flow that brings more fails here.
        shown(activity, "1 selected");
        tapId(activity, ResourceIds.confirm);
        waitForStep(activity, next);
    }

    /** Ticks the terms and confirms the previewed booking. */
    static void confirmPreview(FragmentActivity activity, String label) {
        // Waits for the confirm label, which tells a paid preview ("Proceed to pay") from a free
        // one ("Confirm booking"); it does not wait for the next step, so callers do.
        shown(activity, label);
        tapId(activity, ResourceIds.checkBoxProceed);
        tapId(activity, ResourceIds.confirm);
    }

    @Test
    public void eventOpensOnItsTicketsWithPricesFreeAndSoldOut() {
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        waitForStep(activity, SelectTicketFragment.class);
        shown(activity, "Runner");
        assertTrue(visibleTexts(screen(activity)).containsAll(List.of(
                "Book event", "₹500", "50 of 50 available", "₹300", "Sold out")));
        // A sold-out ticket keeps its row, but its Add button is GONE.
        assertEquals(View.GONE, ((View) text(screen(activity), "Pacer").getParent()).findViewById(ResourceIds.txvAdd).getVisibility());
        addTicket(activity, "Runner");
        // The attendee step's arguments carry the ticket's limit and price: 4 matches "Choose up
        // to 4 attendees" on that screen, and 500.0 matches the ₹500 on the row.
        assertEquals(4, step(activity).requireArguments().getInt("max_selection_limit"));
        assertEquals(500.0, step(activity).requireArguments().getDouble("price"), 0);
    }

    @Test
    public void classPackMonthsAreTickedAndHandedToAttendees() {
        FragmentActivity activity = open(2, "cp1", System.currentTimeMillis());
        waitForStep(activity, SelectScheduleFragment.class);
        View month = (View) shown(activity, "8 classes left").getParent();
        // Next is disabled while no month is ticked and enabled once one is.
        assertFalse(step(activity).requireView().findViewById(ResourceIds.next).isEnabled());
        tap(month.findViewById(ResourceIds.select));
        assertTrue(step(activity).requireView().findViewById(ResourceIds.next).isEnabled());
        tapId(activity, ResourceIds.next);
        waitForStep(activity, ChooseAttendeesFragment.class);
        // Only the ticked month is handed on, by its id, along with the pack's selection limit of
        // 5.
        ArrayList<BookingData> months = step(activity).requireArguments().getParcelableArrayList("booking_data");
        assertEquals(1, months.size());
        assertEquals("cp1-s1", months.get(0).getId());
        assertEquals(5, step(activity).requireArguments().getInt("max_selection_limit"));
    }

    @Test
    public void facilitySlotsArePickedAndPriced() {
        FragmentActivity activity = open(3, "fa1", System.currentTimeMillis());
        waitForStep(activity, SelectVenueSlotFragment.class);
        // Each slot's text is tapped to select it; the preview then receives both slots and a
        // header that sums them up as "2 slots".
        tap(shown(activity, "06:00 AM - 07:00 AM"));
        tap(shown(activity, "07:00 PM - 08:00 PM"));
        tapId(activity, ResourceIds.next);
        waitForStep(activity, PreviewBookingFragment.class);
        ArrayList<TimeSlot> slots = step(activity).requireArguments().getParcelableArrayList("slots_extra");
        assertEquals(2, slots.size());
        assertEquals("2 slots", ((BookingSlot) step(activity).requireArguments().getParcelable("booking_header_data")).getSubSchedule());
        // The total payable is shown on the preview, and the "Proceed to pay" label marks this
        // booking as paid.
        shown(activity, "₹944");
        shown(activity, "Proceed to pay");
        assertTrue(visibleTexts(screen(activity)).containsAll(List.of("Book facility", "₹144")));
    }

    @Test
    public void attendeesListTheUserAndJuniorsAndRegisterAsContacts() {
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        addTicket(activity, "Runner");
        shown(activity, "Kiran");
        assertTrue(visibleTexts(screen(activity)).contains("Choose up to 4 attendees"));
        confirmAttendees(activity, PreviewBookingFragment.class);
        // Confirming the attendees registers them with the contacts API before the preview opens.
        assertTrue(backend.requests().contains("POST /india_platform/contacts_api/v2/contacts"));
        ArrayList<BookingData> tickets = step(activity).requireArguments().getParcelableArrayList("booking_data");
        ArrayList<Participant> participants = step(activity).requireArguments().getParcelableArrayList("participant_data");
        assertEquals(1, tickets.get(0).getAttendees().size());
        // The ticket's attendee and the participant list are linked by the same participant id.
        assertEquals(tickets.get(0).getAttendees().get(0).getParticipantId(), participants.get(0).getParticipant_id());
    }

    @Test
    public void anAttendeeAddedByHandIsSelected() {
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        addTicket(activity, "Runner");
        shown(activity, "1 selected");
        tapId(activity, ResourceIds.ivAddAttendee);
        waitForStep(activity, AddAttendeesFragment.class);
        // The toolbar's navigation button is an ImageButton child; tapping it leaves the form
        // without saving, so the step still shows one selected and confirm stays enabled.
        Toolbar toolbar = step(activity).requireView().findViewById(ResourceIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
        }
        waitForStep(activity, ChooseAttendeesFragment.class);
        shown(activity, "1 selected");
        assertTrue(step(activity).requireView().findViewById(ResourceIds.confirm).isEnabled());
        tapId(activity, ResourceIds.ivAddAttendee);
        waitForStep(activity, AddAttendeesFragment.class);
        View form = step(activity).requireView();
        ((EditText) form.findViewById(ResourceIds.txtInputLytFirstName).findViewById(in.decathlon.allforsport.R.id.inputField)).setText("Meera");
        ((EditText) form.findViewById(ResourceIds.txtInputLytLastName).findViewById(in.decathlon.allforsport.R.id.inputField)).setText("Nair");
        ((EditText) form.findViewById(ResourceIds.txtInputLytMobile).findViewById(in.decathlon.allforsport.R.id.inputField)).setText("9876543210");
        // With first name, last name and mobile filled in, confirm saves the attendee and returns
        // with it selected, which raises the count to 2.
        tapId(activity, ResourceIds.confirm);
        waitForStep(activity, ChooseAttendeesFragment.class);
        shown(activity, "2 selected");
        assertTrue(visibleTexts(screen(activity)).contains("Meera Nair"));
    }

    @Test
    public void questionsAreAnsweredPerParticipantBeforeThePreview() {
        FragmentActivity activity = open(2, "cp1", System.currentTimeMillis());
        waitForStep(activity, SelectScheduleFragment.class);
        tap(((View) shown(activity, "8 classes left").getParent()).findViewById(ResourceIds.select));
        tapId(activity, ResourceIds.next);
        waitForStep(activity, ChooseAttendeesFragment.class);
        // The class pack has a question, so confirming the attendees leads to the question step
        // instead of the preview.
        confirmAttendees(activity, QuestionAnswerFragment.class);
        shown(activity, "Have you run with a club before?");
        tapId(activity, ResourceIds.next);
        // Next with no answer chosen is refused by a toast, and the step stays where it is.
        assertEquals("Select an option", ShadowToast.getTextOfLatestToast());
        tap(shown(activity, "No"));
        tapId(activity, ResourceIds.next);
        waitForStep(activity, PreviewBookingFragment.class);
        ArrayList<Participant> participants = step(activity).requireArguments().getParcelableArrayList("participant_data");
        // The chosen "No" is recorded on the first participant as answer id cp1-q1-a2.
        assertEquals("cp1-q1-a2", participants.get(0).getQuestion_answer().get(0).getAnswer_id());
    }

    @Test
    public void aFreeBookingIsPreviewedAndConfirmedAtOnce() {
        FragmentActivity activity = open(1, "ev2", System.currentTimeMillis());
        shown(activity, "Free");
        addTicket(activity, "Player");
        confirmAttendees(activity, PreviewBookingFragment.class);
        // ₹0 on the preview and the "Confirm booking" label mark a free booking, which is
        // confirmed without a payment step.
        shown(activity, "₹0");
        confirmPreview(activity, "Confirm booking");
        waitForStep(activity, ConfirmBookingFragment.class);
        BookingDetails2 booked = step(activity).requireArguments().getParcelable("booking_success_data");
        shown(activity, "Booking ID: " + booked.getBookingId());
        // The booking id shown on the confirmation is the one the confirm request was sent for.
        assertTrue(backend.requests().contains("GET /india_platform/bookings_api/v2/bookings/" + booked.getBookingId() + "/confirm"));
    }

    @Test
    public void aPaidBookingWaitsForThePaymentGateway() throws Exception {
        FragmentActivity activity = open(1, "ev3", System.currentTimeMillis());
        addTicket(activity, "Fun runner");
        confirmAttendees(activity, PreviewBookingFragment.class);
        shown(activity, "₹177");
        shown(activity, "₹27");
        long confirmsBefore = backend.requests().stream().filter(call -> call.endsWith("/confirm")).count();
        confirmPreview(activity, "Proceed to pay");
        waitFor("the gateway answers unpaid", () -> {
            idle();
            return "Payment not completed".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(step(activity) instanceof PreviewBookingFragment);
        assertEquals(confirmsBefore, backend.requests().stream().filter(call -> call.endsWith("/confirm")).count());

        // Flips the gateway's static paid flag by reflection for the retry; the finally block
        // resets it so that other tests still see an unpaid gateway.
        java.lang.reflect.Field paid = stub.payment.PaymentGateway.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            tapId(activity, ResourceIds.confirm);
            waitForStep(activity, ConfirmBookingFragment.class);
            // After payment, the confirmation shows the same ₹177 total as the preview.
            shown(activity, "₹177");
        } finally {
            paid.set(null, false);
        }
    }

    @Test
    public void theConfirmationSharesAndCloses() {
        signInVikram();
        FragmentActivity activity = start(1, "ev2", System.currentTimeMillis());
        addTicket(activity, "Player");
        confirmAttendees(activity, PreviewBookingFragment.class);
        confirmPreview(activity, "Confirm booking");
        waitForStep(activity, ConfirmBookingFragment.class);
        tapId(activity, ResourceIds.share);
        // Share starts a chooser that wraps the actual share intent, whose text carries the
        // event's details link for ev2.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.app.example/eventdetails?event=ev2"));
        tapId(activity, ResourceIds.cross);
        // The close cross finishes the hosting activity.
        assertTrue(activity.isFinishing());
    }
}
