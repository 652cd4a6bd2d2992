/*
 * Opens the clubs tab of the community screen and checks its two lists, the user's clubs and the
 * recommended ones, along with the action button on each row. A join moves a club into the user's
 * clubs, and a request to join disables that club's button. An invite starts a share, and tapping
 * a row opens the club detail. The static helpers find rows by their displayed club name and read
 * a club's join status from the backend; the rules test reuses them.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: the clubs list: my clubs and recommendations; join, request to join, invite. */
public class ClubsListTest extends ContentTest {

    /**
     * Rows without a club name view add nothing. The names come back in row order.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.tvClubName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Answers null when no row has this name, which lets a test assert that a club has left a
     * list. contentEquals compares against the CharSequence the view holds.
     */
    static View club(RecyclerView list, String name) {
        for (View row : rows(list)) {
            TextView text = row.findViewById(R.id.tvClubName);
            if (text != null && name.contentEquals(text.getText())) return row;
        }
        return null;
    }

    /**
     * Throws NullPointerException when the club is not in the list.
     */
    static TextView button(RecyclerView list, String name) {
        return club(list, name).findViewById(R.id.tvInvite);
    }

    static String joinStatus(String club) {
        return community("/groups/" + club).getAsJsonObject().get("joinStatus").getAsString();
    }

    @Test
    public void clubsTabListsMyClubsAndRecommendationsToJoinAskAndInvite() {
        CommunityFragment community = openCommunityTab();
        TabLayout tabs = community.requireView().findViewById(R.id.tabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        ClubsListFragment clubs = waitForFragment(home, ClubsListFragment.class);
        RecyclerView mine = clubs.requireView().findViewById(R.id.rvMyClubs);
        RecyclerView recommended = clubs.requireView().findViewById(R.id.rvAllClubs);
        waitFor("the clubs", () -> !names(mine).isEmpty() && !names(recommended).isEmpty());
        assertEquals(List.of("Weekend Footballers", "Bengaluru Runners"), names(mine));
        assertEquals(List.of("Trail Running Club", "Shuttle Smashers", "Yoga Circle"), names(recommended));
        assertEquals("Invite friends", button(mine, "Bengaluru Runners").getText().toString());
        assertEquals("Join", button(recommended, "Shuttle Smashers").getText().toString());
        assertEquals("Request to join", button(recommended, "Trail Running Club").getText().toString());

        tap(button(recommended, "Shuttle Smashers"));
        waitFor("the joined club among my clubs", () -> club(mine, "Shuttle Smashers") != null);
        assertNull(club(recommended, "Shuttle Smashers"));
        assertEquals("joined", joinStatus("g4"));
        // The value 3 matches the two clubs listed under mine plus the one just joined.
        assertEquals(3, preferences().getGroupCount());

        tap(button(recommended, "Trail Running Club"));
        waitFor("the request is sent", () -> "Your request to join was sent".equals(ShadowToast.getTextOfLatestToast()));
        // A request to join disables the button and the backend marks the club "requested", while
        // the club stays among the recommendations.
        assertFalse(button(recommended, "Trail Running Club").isEnabled());
        assertEquals("requested", joinStatus("g5"));

        tap(button(mine, "Bengaluru Runners"));
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser built with
        // Intent.createChooser does. The shared text ends with the club's link.
        Intent share = nextActivity(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://huddle.app.example/group/g1"));

        // Tapping the row itself, not its button, navigates to the club detail with the club's id.
        tap(club(mine, "Bengaluru Runners"));
        assertReached(clubs, R.id.navigateClubDetailFragment, "group_id", "g1");
    }
}
