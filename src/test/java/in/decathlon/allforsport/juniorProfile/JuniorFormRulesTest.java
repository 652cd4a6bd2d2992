/*
 * Checks the new-junior form's rules. Confirm stays disabled while the first name is refused and
 * while the terms box is unticked. The birthday picker spans from eighteen years back to yesterday
 * and opens ten years back. A failed create request leaves the form open with an error toast and
 * adds no junior.
 */
package in.decathlon.allforsport.juniorProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.DatePicker;

import in.decathlon.allforsport.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The junior form's checks: what Confirm needs, the ages the birthday picker offers, a failed save. */
public class JuniorFormRulesTest extends JuniorFormTest {

    /**
     * false with an empty id opens the form for a new junior; the edit form passes true and the
     * junior's id.
     */
    private static JuniorProfileActivity openNewJunior() {
        return (JuniorProfileActivity) launch(JuniorProfileActivity.createIntent(context(), false, ""));
    }

    @Test
    public void confirmNeedsAValidNameGenderBirthdayAndTheTerms() {
        JuniorProfileActivity screen = openNewJunior();
        // DatePicker months count from 0, so 4 is May.
        pickBirthday(2016, 4, 10);
        screen.findViewById(R.id.termsAndConditions).performClick();
        screen.findViewById(R.id.radioBtnFemale).performClick();
        type(screen, R.id.txtInputLytFirstName, "K4bir!");
        waitFor("the name is refused", () -> screen.findViewById(R.id.txtInputLytFirstName)
                .findViewById(R.id.errorText).isShown());
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        type(screen, R.id.txtInputLytFirstName, "Kabir");
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        // The terms box toggles, so this second click unticks it.
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is disabled without the terms", () -> !screen.findViewById(R.id.confirm).isEnabled());
    }

    @Test
    public void birthdayPickerOffersJuniorAgesOnly() {
        openNewJunior();
        DatePicker picker = birthdayPicker();
        Calendar now = Calendar.getInstance();
        Calendar earliest = Calendar.getInstance();
        earliest.setTimeInMillis(picker.getMinDate());
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(picker.getMaxDate());
        // Only the year is compared for the earliest date, and only the day of the year for the
        // latest, which must be the day before today.
        assertEquals(now.get(Calendar.YEAR) - 18, earliest.get(Calendar.YEAR));
        now.add(Calendar.DATE, -1);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), latest.get(Calendar.DAY_OF_YEAR));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 10, picker.getYear());
    }

    @Test
    public void failedSaveKeepsTheFormOpenAndStoresNothing() {
        // The next request to the junior create path is made to fail once, before the form is
        // opened.
        backend.failNext("/india_platform/bff/v1/juniors/profile", 1);
        JuniorProfileActivity screen = openNewJunior();
        pickBirthday(2016, 4, 10);
        type(screen, R.id.txtInputLytFirstName, "Kabir");
        screen.findViewById(R.id.radioBtnMale).performClick();
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();
        waitFor("the save is tried", () -> backend.requests().contains("POST /india_platform/bff/v1/juniors/profile"));
        waitFor("the loader is gone", () -> !screen.findViewById(R.id.loader).isShown());
        waitFor("the try-again message", () -> screen.getString(R.string.msg_some_error_try).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A single stored junior means the failed save added no row beside the one already there.
        assertEquals(1, database.getJuniorDao().getAllJunior().blockingGet().size());
    }
}
