/*
 * Checks the followers screen by navigating to it from the community feed's NavController, using
 * the arguments a profile screen would pass, then reading the rows of its list. One test follows
 * back a follower who is not yet followed and expects both the server call and that row's label to
 * change. The other opens another user's empty followers list and checks the empty-state texts. It
 * then taps that state's action and expects the signed-in user to appear as the only follower.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.community.followers.ViewFollowersFragment;

import java.util.List;

import org.junit.Test;

/**
 * Job: the followers and following lists, following back, and the empty list's button. The list
 * is opened in the community tab's graph as the profile screens open it (they are not in the build
 * yet).
 */
public class CommunityFollowersTest extends CommunityTestBase {

    /**
     * Opens the community tab first so a NavController exists. The three strings go under the key
     * names used here: is_followers is a string flag, "0" in both tests, and india_apps carries
     * the shown user's name.
     */
    private ViewFollowersFragment open(String userId, String followers, String name) {
        CommunityFragment feed = openCommunityTab();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("is_followers", followers);
        args.putString("india_apps", name);
        // Navigating by destination id creates the screen inside the tab's host, where
        // waitForFragment can find it.
        nav(feed).navigate(R.id.viewFollowersFragment, args);
        return waitForFragment(home, ViewFollowersFragment.class);
    }

    @Test
    public void followersListFollowsBack() {
        ViewFollowersFragment screen = open("h1", "0", "Asha Rao");
        RecyclerView list = screen.requireView().findViewById(R.id.listView);
        // Waits for two rows, then takes a fresh snapshot, since rows are only bound by the layout
        // pass inside rows().
        waitFor("Asha's followers", () -> rows(list).size() == 2);
        List<View> rows = rows(list);
        assertTrue(visibleTexts(rows.get(0)).containsAll(List.of("Vikram Shah", "Following")));
        assertTrue(visibleTexts(rows.get(1)).containsAll(List.of("Meera Iyer", "Follow")));
        // Row 1 is the one showing Follow; tapping it must post to h3's followers and flip that
        // row's label to Following.
        rows.get(1).findViewById(R.id.follow).performClick();
        // The row is re-read on every poll because the list may rebind its views after the change.
        waitFor("Meera followed", () -> backend.requests().contains("POST /api/v1/users/h3/followers")
                && visibleTexts(rows(list).get(1)).contains("Following"));
    }

    @Test
    public void emptyFollowersOfAnotherUserOfferToFollowThem() {
        ViewFollowersFragment screen = open("h4", "0", "Rahul Nair");
        // h4 has no followers, so the empty layout with its message and follow action is expected
        // instead of rows.
        View empty = screen.requireView().findViewById(R.id.no_items_layout);
        waitFor("the empty list", empty::isShown);
        assertEquals(List.of("Rahul Nair has no followers yet", "Follow Rahul Nair"), visibleTexts(empty));
        // The action is expected to follow h4 and reload the list, which should then hold exactly
        // one row, the signed-in user.
        screen.requireView().findViewById(R.id.txv_no_follow_action).performClick();
        RecyclerView list = screen.requireView().findViewById(R.id.listView);
        waitFor("Asha among Rahul's followers", () -> rows(list).size() == 1 && visibleTexts(rows(list).get(0)).contains("Asha Rao"));
    }
}
