/*
 * Drives another user's profile screen, opened from the author image of a community feed row, and
 * checks it through its views and the backend's request log. A local row helper finds a row of the
 * profile's list by item key and returns null, so waits can poll for it. One test follows a
 * question, switches tabs, unfollows the author and opens the followers list; the other opens the
 * signed-in user's own profile.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.CommunityFeedAdapter;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.followers.ViewFollowersFragment;
import in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragment;

import java.util.List;

import org.junit.Test;

/** Job: another user's profile, reached from a feed row's author: header, follow, the three tabs, a row action, followers. */
public class OtherUserProfileTest extends ContentTest {

    /** The bound row of the profile's list that shows the item with this key, or null. */
    private static View row(RecyclerView list, String key) {
        // The cast expects the profile list to use CommunityFeedAdapter on every tab.
        CommunityFeedAdapter adapter = (CommunityFeedAdapter) list.getAdapter();
        for (View row : rows(list)) {
            // A row being removed or not yet bound has position -1 (NO_POSITION), and after a tab
            // switch the list can be shorter than the rows still attached; both cases are skipped.
            int position = list.getChildAdapterPosition(row);
            if (adapter.getCurrentList() != null && position >= 0 && position < adapter.getCurrentList().size()
                    && key.equals(adapter.getCurrentList().get(position).getKey())) return row;
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aFeedAuthorsProfileShowsTheirTabsAndIsFollowed() {
        CommunityFragment feed = openCommunityTab();
        row(feed, "p1").findViewById(ResourceIds.userImage).performClick();
        OtherUserProfileFragment profile = waitForFragment(home, OtherUserProfileFragment.class);
        View screen = profile.requireView();
        waitFor("Vikram's header", () -> text(screen, R.id.profileUserName).equals("Vikram Shah"));
        assertTrue(visibleTexts(screen.findViewById(R.id.clHeader)).containsAll(List.of("Runs a football club", "340")));
        TextView follow = screen.findViewById(R.id.btnFollow);
        // The signed-in user already follows this author, so the button starts at Following.
        assertEquals("Following", follow.getText().toString());

        RecyclerView list = screen.findViewById(R.id.rvUserFeedList);
        waitFor("Vikram's questions", () -> row(list, "q2") != null);
        row(list, "q2").findViewById(ResourceIds.follow).performClick();
        waitFor("the question followed", () -> backend.requests().contains("POST /api/v1/questions/q2/followers")
                && text(row(list, "q2"), ResourceIds.totalLikes).equals("1 following"));
        TabLayout tabs = screen.findViewById(R.id.tabsOtherProfile);
        tabs.getTabAt(1).select();
        waitFor("Vikram's answers", () -> row(list, "a1") != null);
        tabs.getTabAt(2).select();
        // Both conditions hold only once the posts tab has replaced the answers rather than adding
        // to them.
        waitFor("Vikram's posts", () -> row(list, "p1") != null && row(list, "a1") == null);

        follow.performClick();
        // Waiting also for isEnabled makes sure the button is usable again, not just relabelled.
        waitFor("Vikram unfollowed", () -> follow.getText().toString().equals("Follow") && follow.isEnabled());
        assertTrue(backend.requests().contains("DELETE /api/v1/users/h2/followers"));

        screen.findViewById(R.id.followers).performClick();
        ViewFollowersFragment followers = waitForFragment(home, ViewFollowersFragment.class);
        assertEquals("h2", followers.requireArguments().getString("user_id"));
        // is_followers is passed as the string "0", not as a boolean.
        assertEquals("0", followers.requireArguments().getString("is_followers"));
    }

    @Test
    public void onesOwnProfileHasNoFollowButtonAndSaysWhatIsEmpty() {
        CommunityFragment feed = openCommunityTab();
        // p3 is by the signed-in user, so this opens their own profile.
        row(feed, "p3").findViewById(ResourceIds.userImage).performClick();
        View screen = waitForFragment(home, OtherUserProfileFragment.class).requireView();
        waitFor("Asha's header", () -> text(screen, R.id.profileUserName).equals("Asha Rao"));
        assertEquals(View.GONE, screen.findViewById(R.id.btnFollow).getVisibility());
        waitFor("no questions", () -> screen.findViewById(R.id.emptyMessage).isShown());
        // The first tab lists questions, and the empty message names them.
        assertEquals("No questions yet", text(screen, R.id.emptyMessage));
    }
}
