/*
 * Checks where taps on the home feed lead. The shown screen of a tab sits two fragment managers
 * deep: it is the child manager's primary navigation fragment under the activity's primary
 * navigation fragment, and every wait polls that. Search opens as ExploreSearchFragment in the
 * home tab and is popped off before the card taps. A card tap is read from the NavController that
 * recordNavigation returns. Article and blog taps start WebViewActivity. The Huddle, Classes and
 * Facilities tiles switch bottom tabs, and "see all" opens the full user and junior lists.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.view.WebViewActivity;
import in.decathlon.allforsport.home.explore.ExploreFragment;
import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;
import in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment;
import in.decathlon.allforsport.home.explore.search.ExploreSearchFragment;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment;

import org.junit.Test;

/**
 * Job: from the feed, search, an explore card's details, the "see all" lists, an article and the
 * tiles. Search opens in the home tab; for the details screen (explore area) the first test follows
 * the home tab's navigation up to it.
 */
public class HomeFeedNavigationTest extends HomeTest {

    @Test
    public void feedOpensSearchDetailsListsAndArticles() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        home.findViewById(ResourceIds.txtSearch).performClick();
        // The outer primary fragment hosts the home tab's navigation, and its own primary fragment
        // is the screen shown.
        waitFor("the search screen shows in the home tab", () -> home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExploreSearchFragment);
        // Popping the home tab's back stack leaves search and returns to the feed.
        NavHostFragment.findNavController(home.getSupportFragmentManager().getPrimaryNavigationFragment()).popBackStack();
        // feedList can be null while the feed screen is being recreated, hence the null check
        // before isShown.
        waitFor("the feed shows again", () -> feedList(home) != null && feedList(home).isShown());
        // The NavController is taken only after returning to the feed, so the card tap below is
        // the next destination it sees.
        NavController tab = recordNavigation(home);

        showRow(home, "Kids Fun Run").findViewById(ResourceIds.cvExploreMainContainer).performClick();
        // The card tap navigates at once, so the destination can be read without a wait.
        assertEquals(R.id.eventDetailsFragment, tab.getCurrentDestination().getId());
        assertEquals("ev3", tab.getBackStackEntry(R.id.eventDetailsFragment).getArguments().getString("event_id"));
        // The service type arrives as the string "1", not as an int.
        assertEquals("1", tab.getBackStackEntry(R.id.eventDetailsFragment).getArguments().getString("extra_service_type"));
        // Popping back to the feed lets the article row be tapped next.
        tab.popBackStack();

        showRow(home, "Breathing for swimmers").findViewById(ResourceIds.cvArticleMainContainer).performClick();
        // Articles leave the tab and open WebViewActivity with the URL in web_view_url.
        Intent article = nextStartedActivity(home);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://blog.example/swim-breathing", article.getStringExtra("web_view_url"));
    }

    @Test
    public void tilesOpenTheBlogAndTheHuddleTab() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        // The greeting row is shown first, then rowWithText searches the feed list for the tile by
        // its label.
        showRow(home, "Hey Asha,");
        rowWithText(feedList(home), "Blog").performClick();
        Intent blog = nextStartedActivity(home);
        assertEquals("https://blog.example/", blog.getStringExtra("web_view_url"));

        rowWithText(feedList(home), "Huddle").performClick();
        BottomNavigationView bar = home.findViewById(ResourceIds.bottomNavigation);
        // Huddle switches the bottom bar instead of starting an activity, so the wait checks the
        // selected item.
        waitFor("the huddle tab opens", () -> bar.getSelectedItemId() == R.id.nav_huddle);
    }

    /** A feed card's service is one the stand-in knows: its details screen shows it. */
    @Test
    public void serviceCardOpensTheDetailsOfThatService() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        showRow(home, "Kids Fun Run").findViewById(ResourceIds.cvExploreMainContainer).performClick();
        waitFor("the details screen shows the service", () -> {
            Fragment shown = home.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // A view must exist and show the service name, so a DetailsFragment that is still
            // loading does not count.
            return shown instanceof DetailsFragment && shown.getView() != null
                    && visibleTexts(shown.getView()).contains("Kids Fun Run");
        });
        // The details screen fetched the event by its id from the backend.
        assertTrue(backend.requests().contains("GET /india_platform/events_api/v2/users/events/ev3"));
    }

    /** The screen the shown tab shows, once it is of this type and its list shows the text. */
    private static <T extends Fragment> T waitForList(HomeViewModelActivity home, Class<T> type, int list, String text) {
        // A lambda can capture only effectively final locals, so a one-slot array carries the
        // fragment found in the last poll out of the wait.
        Fragment[] shown = new Fragment[1];
        waitFor(type.getSimpleName() + " lists " + text, () -> {
            shown[0] = home.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            if (!type.isInstance(shown[0]) || shown[0].getView() == null) return false;
            View window = home.getWindow().getDecorView();
            // The window is measured and laid out at 1080×1920 before each check, so the list has
            // laid out its rows before their text is read.
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            return visibleTexts(shown[0].requireView().findViewById(list)).contains(text);
        });
        // The cast cannot fail, because the wait passes only once shown[0] is of the given type.
        return type.cast(shown[0]);
    }

    @Test
    public void seeAllOpensTheFullListsForTheUserAndTheJuniors() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        showRow(home, "Recommended for you").findViewById(ResourceIds.ivExCorGoToServiceList).performClick();
        waitForList(home, UserForYouFragment.class, R.id.userEventList, "Greenfield Badminton Courts");
        // Back returns to the feed, and feedTexts waits for it again before the junior "see all"
        // is tapped.
        home.onBackPressed();
        feedTexts(home);
        showRow(home, "For your juniors").findViewById(ResourceIds.ivExCorGoToServiceList).performClick();
        waitForList(home, JuniorExploreFragment.class, R.id.exploreList, "Junior Badminton Academy");
    }

    /** The Classes and Facilities tiles open the explore tab on the list of their service type. */
    @Test
    public void serviceTilesOpenTheirListInTheExploreTab() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        BottomNavigationView bar = home.findViewById(ResourceIds.bottomNavigation);
        showRow(home, "Hey Asha,");
        rowWithText(feedList(home), "Classes").performClick();
        // The Classes tile opens the explore tab, whose list holds a class this test expects.
        ExploreFragment explore = waitForList(home, ExploreFragment.class, R.id.exploreList, "Morning Running Club");
        assertEquals(R.id.nav_explore, bar.getSelectedItemId());
        // Classes selects tab position 1 in the explore screen, and Facilities below selects
        // position 2.
        assertEquals(1, explore.requireView().<TabLayout>findViewById(R.id.tabs).getSelectedTabPosition());

        // The home tab is selected again through the bar so the Facilities tile can be reached in
        // the feed.
        bar.setSelectedItemId(R.id.nav_home_feed);
        feedTexts(home);
        showRow(home, "Hey Asha,");
        rowWithText(feedList(home), "Facilities").performClick();
        explore = waitForList(home, ExploreFragment.class, R.id.exploreList, "Greenfield Badminton Courts");
        assertEquals(2, explore.requireView().<TabLayout>findViewById(R.id.tabs).getSelectedTabPosition());
    }
}
