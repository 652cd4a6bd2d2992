/*
 * Picks one sport on the list, opens the search screen inside the same activity, filters by a name
 * fragment and picks a second sport there, then goes back and checks that both cards are marked
 * and that Done returns both ids. The picks therefore have to survive the switch between the list
 * and the search screen.
 */
package in.decathlon.allforsport.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import java.util.ArrayList;

import org.junit.Test;

/** Job: search the sports by name; a sport picked there joins the picks on the list. */
public class SportSearchTest extends SignedInTest {

    @Test
    public void sportPickedInSearchJoinsThePicks() {
        OnBoardingActivity picker = launchPicker(OnBoardingActivity.Companion.createIntent(context(), true, false, null, false, null));
        tapSport(picker, "Yoga");
        picker.findViewById(ResourceIds.searchBox).performClick();
        waitFor("the search screen shows", () -> picker.findViewById(R.id.searchInput) != null);
        ((EditText) picker.findViewById(R.id.searchInput)).setText("ball");
        tapSport(picker, "Football");
        // Yoga's card cannot be found while the search text "ball" is applied, which confirms the
        // search results and not the full list are showing.
        assertNull(sportCard(picker, "Yoga"));
        // Back here leaves the search screen without finishing the activity; the wait below uses
        // Running, a sport that was never picked, only as a sign that the full list is shown
        // again.
        picker.onBackPressed();
        waitFor("the list shows again", () -> sportCard(picker, "Running") != null);
        waitFor("both picks are marked", () -> picked(picker, "Yoga") && picked(picker, "Football"));
        waitFor("Done is enabled", () -> picker.findViewById(ResourceIds.btnDone).isEnabled());
        picker.findViewById(ResourceIds.btnDone).performClick();
        waitFor("the picker closes", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<SportsItem> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("selected_sports");
        ArrayList<String> ids = new ArrayList<>();
        for (SportsItem sport : result) ids.add(sport.getSportsId());
        assertTrue(ids.toString(), ids.size() == 2 && ids.contains("sp3") && ids.contains("sp6"));
    }

    /**
     * A card counts as picked only while it is on screen and its check mark is VISIBLE; a card
     * that cannot be found gives false, so the wait keeps polling instead of failing.
     */
    private static boolean picked(Activity picker, String name) {
        return sportCard(picker, name) != null
                && sportCard(picker, name).findViewById(R.id.checkSelected).getVisibility() == View.VISIBLE;
    }
}
