package in.decathlon.allforsport.bookingFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.Attendee;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.AttendeeType;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesViewModel;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.common.view.BirthdayPickerDialog;
import in.decathlon.allforsport.common.view.CustomDialogListFragment;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;

/** Jobs 5 and 6: phone contacts as attendees (access, search, one entry of several), a junior created on the way. */
public class AttendeeContactsTest extends BookingTest {

    /** The row of the shown list (or dialog) whose text is this. */
    private static View row(View root, String text) {
        // Climbs from the matching text view to the direct child of the RecyclerView that holds
        // it, the whole item that takes the click; the text must sit inside a RecyclerView item.
        View row = text(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The phone's contacts, as the attendee step reads them. */
    private static DeviceProvider contacts() {
        // Each added row gives its values in this column order: contact id, display name, photo
        // thumbnail, data (an e-mail or a number), the MIME type that says which of the two it is,
        // and the visibility flag.
        return DeviceProvider.register(ContactsContract.AUTHORITY, ContactsContract.Data.CONTACT_ID,
                Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI, ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.IN_VISIBLE_GROUP);
    }

    @Test
    public void phoneContactsAreSearchedAndOneEntryOfAContactIsPicked() {
        DeviceProvider contacts = contacts();
        // Two rows share contact id 1, so that contact carries both an e-mail and a phone entry;
        // contact 2 has a phone entry only.
        contacts.rows.addRow(new Object[] {1L, "Meera Iyer", null, "meera@mail.example", Email.CONTENT_ITEM_TYPE, 1});
        contacts.rows.addRow(new Object[] {1L, "Meera Iyer", null, "98450 00011", Phone.CONTENT_ITEM_TYPE, 1});
        contacts.rows.addRow(new Object[] {2L, "Rahul Nair", null, "98450 00022", Phone.CONTENT_ITEM_TYPE, 1});
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(activity, "Runner");
        shown(activity, "Kiran");
        // Without READ_CONTACTS the phone contacts stay off the list; they appear only after the
        // permission is granted and "Allow access" is tapped.
        assertFalse(visibleTexts(screen(activity)).contains("Rahul Nair"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(shown(activity, "Allow access"));
        shown(activity, "Rahul Nair");

        tap(shown(activity, "Search contacts"));
        ((EditText) step(activity).requireView().findViewById(ResourceIds.etSearch)).setText("mee");
        // The filtered list is polled rather than read at once: the wait idles the looper until
        // only the contact matching "mee" remains.
        waitFor("only Meera is listed", () -> {
            idle();
            return text(screen(activity), "Rahul Nair") == null && text(screen(activity), "Meera Iyer") != null;
        });
        tap(row(screen(activity), "Meera Iyer"));
        // Tapping a contact that has more than one entry opens a list dialog, found by its tag in
        // the step's child fragment manager, so one entry can be picked.
        DialogFragment entries = (DialogFragment) step(activity).getChildFragmentManager().findFragmentByTag(CustomDialogListFragment.TAG);
        View list = entries.requireView();
        // The phone number is listed with its space removed: "98450 00011" becomes "9845000011".
        assertTrue(visibleTexts(list).containsAll(List.of("meera@mail.example", "9845000011")));
        tap(row(list, "9845000011"));
        // Two counts the attendee selected on arrival plus the picked contact.
        shown(activity, "2 selected");
        // Asks the step fragment's own store for ChooseAttendeesViewModel, so an instance already
        // kept there is returned rather than a new one; the contact is found by its display name,
        // held as the first name.
        List<AttendeeType> items = new ViewModelProvider(step(activity), new ViewModelProvider.NewInstanceFactory()).get(ChooseAttendeesViewModel.class).getItemsLiveData().getValue();
        Attendee meera = (Attendee) items.stream().filter(item -> item instanceof Attendee
                && ((Attendee) item).getFirstName().equals("Meera Iyer")).findFirst().get();
        // The picked entry, the number rather than the e-mail, is what getEmail returns for this
        // attendee.
        assertEquals("9845000011", meera.getEmail());
    }

    /** A contact without a valid number is refused; once it is dropped, the others are each sent once. */
    @Test
    public void aRefusedContactIsDroppedAndTheOthersAreBookedOnce() {
        DeviceProvider contacts = contacts();
        contacts.rows.addRow(new Object[] {2L, "Rahul Nair", null, "98450 00022", Phone.CONTENT_ITEM_TYPE, 1});
        // "12345" is the number the confirm step refuses; "98450 00022" is accepted.
        contacts.rows.addRow(new Object[] {3L, "Zoya Ali", null, "12345", Phone.CONTENT_ITEM_TYPE, 1});
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(activity, "Runner");
        shown(activity, "Kiran");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tap(shown(activity, "Allow access"));
        tap(row(shown(activity, "Rahul Nair"), "Rahul Nair"));
        tap(row(shown(activity, "Zoya Ali"), "Zoya Ali"));
        // Three counts the attendee selected on arrival plus both contacts.
        shown(activity, "3 selected");
        tapId(activity, ResourceIds.confirm);
        // The refusal is only a toast and the step stays where it is, so the latest toast text is
        // polled.
        waitFor("the refusal", () -> "Some selected contacts have no valid e-mail or mobile number".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping a selected row again deselects it, which takes the count back to 2.
        tap(row(screen(activity), "Zoya Ali"));
        shown(activity, "2 selected");
        tapId(activity, ResourceIds.confirm);
        waitForStep(activity, PreviewBookingFragment.class);
        // Both remaining attendees reach the preview once each: two participants, with no
        // duplicate left from the refused first attempt.
        assertEquals(2, step(activity).requireArguments().getParcelableArrayList("participant_data").size());
    }

    @Test
    public void aJuniorCreatedOnTheAttendeeStepIsSavedAndSelected() {
        // The genders the junior form looks up, as the splash's sync stores them.
        Robolectric.buildService(SportsGenericDataService.class, new Intent(context(), SportsGenericDataService.class)).create().startCommand(0, 1);
        // Opens the app's database file by its name; main-thread queries are allowed so that
        // blockingGet can run on the test thread.
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
        // The service's sync finishes later, so the gender rows are polled until at least one is
        // stored.
        waitFor("the genders are stored", () -> !database.getGenericDataDao().getDataByType("gender").blockingGet().isEmpty());
        FragmentActivity activity = open(1, "ev1", System.currentTimeMillis());
        BookingJobsTest.addTicket(activity, "Runner");
        shown(activity, "1 selected");
        tapId(activity, ResourceIds.ivAddAttendee);
        waitForStep(activity, AddAttendeesFragment.class);
        View form = step(activity).requireView();
        // Choosing junior opens a birthday picker dialog in the step's child fragment manager, and
        // its date is set by calling onDateSet directly. The picker's month is zero-based, so
        // month 2 here is stored as 03.
        tap(form.findViewById(R.id.radioBtnJunior));
        ((BirthdayPickerDialog) step(activity).getChildFragmentManager().findFragmentByTag(BirthdayPickerDialog.TAG))
                .onDateSet(null, 2017, 2, 9);
        ((EditText) form.findViewById(ResourceIds.txtInputLytFirstName).findViewById(R.id.inputField)).setText("Riya");
        ((EditText) form.findViewById(ResourceIds.txtInputLytLastName).findViewById(R.id.inputField)).setText("Rao");
        tap(form.findViewById(R.id.radioBtnFemale));
        tap(form.findViewById(ResourceIds.termsAndConditions));
        // Ticks the option to save the attendee as a junior; that makes the app post the junior
        // profile whose request is checked below.
        tap(form.findViewById(ResourceIds.addToMyJunior));
        tapId(activity, ResourceIds.confirm);
        waitForStep(activity, ChooseAttendeesFragment.class);
        shown(activity, "2 selected");
        assertTrue(visibleTexts(screen(activity)).contains("Riya Rao"));
        assertTrue(backend.requests().contains("POST /india_platform/bff/v1/juniors/profile"));

        List<JuniorInfo> juniors = database.getJuniorDao().getAllJunior().blockingGet();
        // Closes the test's own database handle once the list has been read; the assertion uses
        // the list already loaded.
        database.close();
        assertTrue(juniors.stream().anyMatch(junior -> junior.getFirstName().equals("Riya") && junior.getDateOfBirth().startsWith("2017-03-09")));
    }
}
