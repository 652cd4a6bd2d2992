/*
 * Drives the community feed's filter sheet end to end and checks which items the feed adapter
 * holds afterwards. Each test opens the tab through the base class. The filter helper then taps
 * the filter label, waits for the sheet's dialog, sets both spinners and taps apply or clear all.
 * The assertions compare item keys read from the adapter's current list rather than views. A group
 * plus a type is expected to load that group's own feed, while a type alone narrows the joined
 * groups' items.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import in.decathlon.allforsport.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job: the filter sheet picks a group and a type and the feed reloads; the feed's three modes. */
public class CommunityFilterTest extends CommunityTestBase {

    /**
     * Reads the adapter's submitted list, not the laid-out rows, so items off screen still count;
     * the keys keep the adapter's order, which the equals checks depend on.
     */
    private static List<String> keys(CommunityFragment fragment) {
        List<String> keys = new ArrayList<>();
        for (CommunityListItem item : ((CommunityFeedAdapter) feedList(fragment).getAdapter()).getCurrentList()) {
            keys.add(item.getKey());
        }
        return keys;
    }

    /** Opens the sheet, picks the group (0 = all) and type (0 = all) and applies or clears. */
    private void filter(CommunityFragment fragment, int group, int type, boolean clearAll) {
        fragment.requireView().findViewById(R.id.tv_filter).performClick();
        // A one-slot array lets the wait's lambda hand back the sheet it found, since a lambda can
        // only capture effectively final locals.
        FilterBottomSheetFragment[] sheet = new FilterBottomSheetFragment[1];
        // The sheet is looked up again on each poll until its dialog exists and is showing;
        // reading the spinners earlier would find no views.
        waitFor("the filter sheet", () -> (sheet[0] = find(home, FilterBottomSheetFragment.class)) != null
                && sheet[0].getDialog() != null && sheet[0].getDialog().isShowing());
        Dialog dialog = sheet[0].getDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerSelectClub)).setSelection(group);
        ((Spinner) dialog.findViewById(R.id.spinnerSelectType)).setSelection(type);
        // Apply is tapped only once it is enabled, so the spinner selections have been taken in
        // before the click.
        waitFor("the choice is taken", () -> dialog.findViewById(R.id.filterApplyButton).isEnabled());
        // The same sheet serves both outcomes: with clearAll the clear-all text is tapped instead
        // of apply.
        dialog.findViewById(clearAll ? R.id.clearAllFilterTextView : R.id.filterApplyButton).performClick();
    }

    @Test
    public void groupAndTypeFilterShowsThatGroupsPostsFromTheGroupFeed() {
        CommunityFragment fragment = openCommunityTab();
        // Group position 2 and type position 1, with position 0 meaning all on both spinners.
        filter(fragment, 2, 1, false);
        waitFor("the group's posts", () -> keys(fragment).equals(List.of("p3")));
        // The request log must show the g2 group feed call, so the single p3 row is known to come
        // from that group's own feed.
        assertTrue(backend.requests().contains("GET /api/v1/groups/g2/feed"));
    }

    @Test
    public void typeAloneFiltersTheJoinedGroupsAndClearAllGoesBackToTheMainFeed() {
        CommunityFragment fragment = openCommunityTab();
        // Group 0 with type 2 is expected to narrow the feed to the joined groups' questions, q1
        // and q2.
        filter(fragment, 0, 2, false);
        waitFor("the questions of the joined groups", () -> keys(fragment).equals(List.of("q1", "q2")));
        // Clear all must bring back the full main feed of seven items, with a1 first.
        filter(fragment, 0, 0, true);
        waitFor("the main feed again", () -> keys(fragment).size() == 7);
        assertEquals("a1", keys(fragment).get(0));
    }
}
