/*
 * Exercises the junior form against the backend and the local database. A new junior is created
 * with a POST and stored with its birthday and gender, and two forms in a row each send exactly
 * one create. A junior added with no sports is renamed, and an existing junior's rename keeps its
 * sports. Each form is filled as a user would fill it, and each test waits for the form to finish
 * before checking requests and stored rows.
 */
package in.decathlon.allforsport.juniorProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: create or edit a junior, saved on the platform and locally. */
public class JuniorProfileTest extends JuniorFormTest {
    /**
     * The request string as the backend records it, method then path;
     * eachFormSendsItsOwnJuniorOnce counts it.
     */
    private static final String CREATE = "POST /india_platform/bff/v1/juniors/profile";

    @Test
    public void newJuniorIsSavedOnThePlatformAndLocally() {
        JuniorProfileActivity screen = (JuniorProfileActivity) launch(JuniorProfileActivity.createIntent(context(), false, ""));
        pickBirthday(2016, 4, 10);
        type(screen, R.id.txtInputLytFirstName, "Kabir");
        type(screen, R.id.txtInputLytLastName, "Rao");
        screen.findViewById(R.id.radioBtnMale).performClick();
        // Birthday, names and gender are set, yet Confirm stays disabled until the terms box is
        // ticked.
        assertFalse(screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();
        waitFor("the form closes", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(backend.requests().contains(CREATE));
        // Keeps the last stored junior with this first name; it stays null if there is none, which
        // fails at the next assertion.
        JuniorInfo kabir = null;
        for (JuniorInfo junior : database.getJuniorDao().getAllJunior().blockingGet()) {
            if ("Kabir".equals(junior.getFirstName())) kabir = junior;
        }
        // pickBirthday(2016, 4, 10) uses a 0-based month, so the stored date reads 2016-05-10; the
        // male choice is stored as g1.
        assertEquals("2016-05-10", kabir.getDateOfBirth());
        assertEquals("g1", kabir.getGender());
    }

    /** A form that has closed and ended no longer answers the next form's confirm. */
    @Test
    public void eachFormSendsItsOwnJuniorOnce() {
        // Counts the creates already recorded, so only those from the two new forms are measured.
        long created = backend.requests().stream().filter(CREATE::equals).count();
        addJunior("Anaya");
        addJunior("Rohan");
        assertEquals(created + 2, backend.requests().stream().filter(CREATE::equals).count());
    }

    /** A junior added with no sports is renamed through the form: the stand-in takes the update without sports. */
    @Test
    public void aJuniorWithNoSportsIsRenamed() throws IOException {
        String id = addJunior("Tara");
        JuniorProfileActivity screen = (JuniorProfileActivity) launch(JuniorProfileActivity.createIntent(context(), true, id));
        // The form shows the birthday set in addJunior, (2017, 1, 3) with month 1 being February,
        // as 03 Feb 2017, which marks that the junior has loaded.
        waitFor("Tara is shown", () -> "03 Feb 2017".equals(((TextView) screen.findViewById(R.id.txtInputLytdob)).getText().toString()));
        type(screen, R.id.txtInputLytFirstName, "Tanvi");
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();
        waitFor("the form closes", screen::isFinishing);
        waitFor("Tanvi is stored", () -> "Tanvi".equals(database.getJuniorDao().getJuniorFromID(id).blockingGet().getFirstName()));
        assertTrue(platform("/india_platform/bff/v1/juniors/profile").toString().contains("\"first_name\":\"Tanvi\""));
    }

    /** Adds a junior with no sports through a new form, which is then ended; answers the stored junior's id. */
    private String addJunior(String name) {
        // Built through a controller rather than launched, so the form can be paused, stopped and
        // destroyed once it finishes.
        ActivityController<JuniorProfileActivity> form = Robolectric.buildActivity(JuniorProfileActivity.class,
                JuniorProfileActivity.createIntent(context(), false, "")).setup();
        JuniorProfileActivity screen = form.get();
        pickBirthday(2017, 1, 3);
        type(screen, R.id.txtInputLytFirstName, name);
        type(screen, R.id.txtInputLytLastName, "Rao");
        screen.findViewById(R.id.radioBtnFemale).performClick();
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();
        waitFor("the form closes", screen::isFinishing);
        form.pause().stop().destroy();
        // A one-slot array lets the lambda keep the match it finds, since a lambda cannot assign a
        // local variable.
        JuniorInfo[] added = new JuniorInfo[1];
        // Polls until a stored junior has this first name; the assignment inside the condition
        // keeps the match.
        waitFor(name + " is stored", () -> (added[0] = database.getJuniorDao().getAllJunior().blockingGet().stream()
                .filter(junior -> junior.getFirstName().equals(name)).findFirst().orElse(null)) != null);
        return added[0].getId();
    }

    @Test
    public void editedJuniorKeepsItsSports() {
        JuniorProfileActivity screen = (JuniorProfileActivity) launch(JuniorProfileActivity.createIntent(context(), true, "j1"));
        // Junior j1 counts as loaded once its birthday text appears; its female choice must then
        // be checked.
        waitFor("the junior is shown", () -> "04 May 2016".equals(((TextView) screen.findViewById(R.id.txtInputLytdob)).getText().toString()));
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radioBtnFemale)).isChecked());
        type(screen, R.id.txtInputLytFirstName, "Meera");
        screen.findViewById(R.id.termsAndConditions).performClick();
        waitFor("Confirm is enabled", () -> screen.findViewById(R.id.confirm).isEnabled());
        screen.findViewById(R.id.confirm).performClick();
        waitFor("the form closes", screen::isFinishing);
        assertTrue(backend.requests().contains("PUT /india_platform/bff/v1/juniors/j1/profile"));
        JuniorInfo meera = database.getJuniorDao().getJuniorFromID("j1").blockingGet();
        assertEquals("Meera", meera.getFirstName());
        // The edit sends a PUT to j1's own path, and the stored row still holds sp4 among its
        // sports after the rename.
        assertTrue(meera.getSports().contains("sp4"));
    }
}
