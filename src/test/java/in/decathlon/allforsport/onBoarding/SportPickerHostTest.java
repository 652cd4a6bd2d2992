/*
 * Opens the onboarding picker with the flags the registration form uses, taps two sports and
 * presses Done, then reads the finished activity's result through Robolectric's shadow to check
 * that exactly those two sport ids come back under the "selected_sports" extra.
 */
package in.decathlon.allforsport.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import java.util.ArrayList;

import org.junit.Test;

/** Job: the sport-picker host, opened as its callers open it, returns the picked sports. */
public class SportPickerHostTest extends SignedInTest {

    @Test
    public void pickOnlyReturnsThePickedSports() {
        // As the registration form opens it: sports shown, not an update, nothing picked yet.
        Activity picker = launchPicker(OnBoardingActivity.Companion.createIntent(context(), true, false, null, false, null));
        // Done starts disabled because nothing is picked yet, which is what makes the later wait
        // for it to turn enabled meaningful.
        assertFalse(picker.findViewById(ResourceIds.btnDone).isEnabled());
        tapSport(picker, "Yoga");
        tapSport(picker, "Football");
        waitFor("Done is enabled", () -> picker.findViewById(ResourceIds.btnDone).isEnabled());
        picker.findViewById(ResourceIds.btnDone).performClick();
        waitFor("the picker closes", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<SportsItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_sports");
        ArrayList<String> ids = new ArrayList<>();
        for (SportsItem sport : picked) ids.add(sport.getSportsId());
        // The size check together with the two contains checks means the result holds both taps
        // and nothing else, in either order.
        assertEquals(2, ids.size());
        assertTrue(ids.contains("sp3") && ids.contains("sp6"));
    }
}
