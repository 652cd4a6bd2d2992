/*
 * Opens the community tab through the CommunityTestBase helpers and checks four things: the order
 * of the feed's entry keys, the texts each entry type shows, the redirect for a user in no group,
 * and where the create buttons and the clubs tab navigate.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job: the community tab: its gate, the feed and its menus. */
public class CommunityFeedTest extends CommunityTestBase {

    /**
     * Reads keys from the adapter's list rather than from views, so entries scrolled out of view
     * still count.
     */
    private static List<String> keys(CommunityFragment fragment) {
        CommunityFeedAdapter adapter = (CommunityFeedAdapter) feedList(fragment).getAdapter();
        // The adapter can start with no list, hence the null check before the size check.
        waitFor("the feed's entries show", () -> adapter.getCurrentList() != null && adapter.getCurrentList().size() > 0);
        List<String> keys = new ArrayList<>();
        for (CommunityListItem item : adapter.getCurrentList()) {
            keys.add(item.getKey());
        }
        return keys;
    }

    @Test
    public void communityTabShowsTheFeedOfTheJoinedGroups() {
        CommunityFragment fragment = openCommunityTab();
        // Newest first, the suggested people after the second entry; p4 is in a group Asha hasn't joined.
        assertEquals(List.of("a1", "p1", "h3", "q1", "p2", "q2", "p3"), keys(fragment));
        assertTrue(backend.requests().contains("GET /api/v1/users/h1/groups"));
    }

    @Test
    public void eachEntryTypeIsShownInItsRow() {
        CommunityFragment fragment = openCommunityTab();
        // containsAll only requires these texts; a row may show more.
        assertTrue(visibleTexts(row(fragment, "p1")).containsAll(List.of("Post in Bengaluru Runners",
                "Vikram Shah", "Morning 10k along the lake, who joins on Sunday?", "Be the first to like", "Be the first to comment")));
        assertTrue(visibleTexts(row(fragment, "q1")).containsAll(List.of("Question in Bengaluru Runners",
                "Meera Iyer", "Which shoes for a first half marathon?", "1 answer")));
        assertTrue(visibleTexts(row(fragment, "a1")).containsAll(List.of("Which shoes for a first half marathon?",
                "Vikram Shah", "Cushioned trainers, and break them in first")));
        assertTrue(visibleTexts(row(fragment, "q2")).containsAll(List.of("Best time for the Sunday match?", "7 am", "5 pm")));
        assertTrue(visibleTexts(row(fragment, "h3")).containsAll(List.of("Meera Iyer", "Rahul Nair")));
    }

    @Test
    public void aMemberOfNoGroupIsSentToGroupOnboarding() {
        // The group count is set to 0 after signIn, overriding whatever sign-in stored.
        signIn("asha@mail.example", "h1");
        preferences().setGroupCount(0);
        showTab();
        // Polls the tab host's current destination until it is group onboarding.
        waitFor("group onboarding", () -> {
            NavHostFragment tab = find(home, NavHostFragment.class);
            return tab != null && tab.getNavController().getCurrentDestination() != null
                    && tab.getNavController().getCurrentDestination().getId() == R.id.navigateGroupOnboardingFragment;
        });
    }

    @Test
    public void createMenuAndClubsTabOpenTheirScreens() {
        CommunityFragment fragment = openCommunityTab();
        fragment.requireView().findViewById(R.id.fab_huddleFeed).performClick();
        fragment.requireView().findViewById(R.id.fab_huddlePost).performClick();
        // Both create buttons reach the same destination and differ only in is_post_enabled: true
        // for a post, false for a question.
        assertReached(fragment, R.id.createContentFragment, "is_post_enabled", true);
        fragment.requireView().findViewById(R.id.fab_huddleQuestion).performClick();
        assertReached(fragment, R.id.createContentFragment, "is_post_enabled", false);
        TabLayout tabs = fragment.requireView().findViewById(R.id.tabLayout);
        // Selecting the second tab must move the navigation to the clubs screen.
        tabs.selectTab(tabs.getTabAt(1));
        assertEquals(R.id.navigateClubsFragment, nav(fragment).getCurrentDestination().getId());
    }
}
