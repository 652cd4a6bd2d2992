package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job: the community tab loads the joined groups and the feed of the signed-in user. */
public class CommunityFeedTest extends CommunityTestBase {

    @Test
    public void communityTabShowsTheFeedOfTheJoinedGroups() {
        CommunityFragment fragment = openCommunityTab();
        List<String> keys = new ArrayList<>();
        for (CommunityListItem item : ((CommunityFeedAdapter) feedList(fragment).getAdapter()).getCurrentList()) {
            keys.add(item.getKey());
        }
        // Newest first, the suggested people after the second entry; p4 is in a group Asha hasn't joined.
        assertEquals(List.of("a1", "p1", "h3", "q1", "p2", "q2", "p3"), keys);
        assertTrue(visibleTexts(row(fragment, "p1")).contains("Morning 10k along the lake, who joins on Sunday?"));
        assertTrue(backend.requests().contains("GET /api/v1/users/h1/groups"));
    }
}
