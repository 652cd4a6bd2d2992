/*
 * Covers the juniors list reached from the profile. openJuniors waits for "Mira Rao", so each
 * caller stores a junior named Mira first. row and add reach a list row and the toolbar's add
 * action. One test follows a full pass: add opens the junior form, add-sport opens onboarding,
 * edit from the row's sheet opens the form for that junior, and delete removes the row. The other
 * test checks that a sixth junior is refused.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragment;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivity;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the juniors list; add (at most five), edit, delete, add a sport. */
public class JuniorsTest extends ProfileTest {

    private static JuniorProfileMoreFragment openJuniors() {
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        JuniorProfileMoreFragment juniors = openFromProfile(home, R.id.cv_addJunior, JuniorProfileMoreFragment.class);
        waitFor("the juniors show", () -> visibleTexts(juniors.requireView()).contains("Mira Rao"));
        return juniors;
    }

    /**
     * findViewHolderForAdapterPosition answers null for rows that are not laid out, so only rows
     * on screen can be reached.
     */
    private static View row(JuniorProfileMoreFragment juniors, int position) {
        RecyclerView list = juniors.requireView().findViewById(R.id.lstJuniors);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void add(JuniorProfileMoreFragment juniors) {
        ((Toolbar) juniors.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsAddsEditsDeletesAndAddsASport() {
        storeJuniors(junior("j1", "Mira", "2016-05-04", "g2", "sp4", "l1"), junior("j2", "Kabir", "2014-09-21", "g1", "", ""));
        JuniorProfileMoreFragment juniors = openJuniors();
        FragmentActivity home = juniors.requireActivity();
        assertTrue(visibleTexts(juniors.requireView()).toString(), visibleTexts(juniors.requireView()).containsAll(java.util.List.of("Kabir Rao", "Swimming", "10 years")));

        add(juniors);
        Intent add = nextStartedActivity(home);
        assertEquals(JuniorProfileActivity.class.getName(), add.getComponent().getClassName());
        // The default here is true, so a missing extra also fails: adding must say explicitly that
        // this is not an edit.
        assertFalse(add.getBooleanExtra("should_junior_edit", true));

        // Row 1 is Kabir, who has no sport, and his add-sport link opens onboarding.
        row(juniors, 1).findViewById(R.id.txvAddSport).performClick();
        Intent sport = nextStartedActivity(home);
        assertEquals(OnBoardingActivity.class.getName(), sport.getComponent().getClassName());

        row(juniors, 0).findViewById(R.id.more).performClick();
        waitFor("the junior's sheet opens", () -> juniors.getChildFragmentManager().getFragments().size() > 0);
        // The row's sheet is the only child fragment, so it is taken at index 0.
        DialogFragment sheet = (DialogFragment) juniors.getChildFragmentManager().getFragments().get(0);
        sheet.requireView().findViewById(R.id.txvEdit).performClick();
        Intent edit = nextStartedActivity(home);
        // The default here is false, so edit must set the flag, and it must pass j1's id.
        assertTrue(edit.getBooleanExtra("should_junior_edit", false));
        assertEquals("j1", edit.getStringExtra("junior_id"));

        row(juniors, 0).findViewById(R.id.more).performClick();
        waitFor("the junior's sheet opens again", () -> juniors.getChildFragmentManager().getFragments().size() > 0);
        ((DialogFragment) juniors.getChildFragmentManager().getFragments().get(0)).requireView()
                .findViewById(R.id.txvDelete).performClick();
        waitFor("Mira is deleted", () -> !visibleTexts(juniors.requireView()).contains("Mira Rao"));
        // Deleting sends the DELETE for j1 and removes Mira's row, while Kabir's row stays.
        assertTrue(backend.requests().contains("DELETE /india_platform/bff/v1/juniors/j1/profile"));
        assertTrue(visibleTexts(juniors.requireView()).contains("Kabir Rao"));
    }

    @Test
    public void aSixthJuniorIsRefused() {
        // Five juniors are stored, which is the limit.
        storeJuniors(junior("j1", "Mira", "2016-05-04", "g2", "sp4", "l1"), junior("j2", "Kabir", "2014-09-21", "g1", "sp3", "l2"),
                junior("j3", "Anya", "2015-01-01", "g2", "", ""), junior("j4", "Dev", "2013-01-01", "g1", "", ""),
                junior("j5", "Ila", "2017-01-01", "g2", "", ""));
        JuniorProfileMoreFragment juniors = openJuniors();
        add(juniors);
        waitFor("the limit is told", () -> "You can not add more than five juniors".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal shows a toast, and no activity may have been started.
        assertNull(shadowOf(juniors.requireActivity()).getNextStartedActivity());
    }
}
