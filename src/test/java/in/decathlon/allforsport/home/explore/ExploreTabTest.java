/*
 * Checks that opening the Activities screen loads recommended events into its list, and that
 * selecting tab index 2 fills the same list with recommended facilities; each load is checked
 * against its backend path.
 */
package in.decathlon.allforsport.home.explore;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;

import org.junit.Test;

/** Job 1: the Activities tab lists the recommended events, coaching and facilities near the user. */
public class ExploreTabTest extends ExploreTest {

    @Test
    public void tabsPageTheRecommendationsOfEachServiceType() {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        RecyclerView list = explore.requireView().findViewById(R.id.exploreList);
        waitForText(list, "Badminton Doubles Open");
        assertTrue(requests().contains("GET /india_platform/bff/v2/users/recommended_events"));

        // The list reference taken above is still used after the tab switch, so the same
        // RecyclerView is expected to show the new rows.
        explore.requireView().<TabLayout>findViewById(R.id.tabs).getTabAt(2).select();
        waitForText(list, "Greenfield Badminton Courts");
        assertTrue(requests().contains("GET /india_platform/bff/v2/users/recommended_facilities"));
    }
}
