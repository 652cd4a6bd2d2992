package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.view.WebViewActivity;
import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;
import in.decathlon.allforsport.home.explore.search.ExploreSearchFragment;

import org.junit.Test;

/**
 * Job: from the feed, search, an explore card's details, the "see all" lists, an article and the
 * blog tile. Search opens in the home tab; for the details and list screens (explore area) the test
 * follows the home tab's navigation up to them.
 */
public class HomeFeedNavigationTest extends HomeTest {

    @Test
    public void feedOpensSearchDetailsListsAndArticles() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        home.findViewById(ResourceIds.txtSearch).performClick();
        waitFor("the search screen shows in the home tab", () -> home.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExploreSearchFragment);
        NavHostFragment.findNavController(home.getSupportFragmentManager().getPrimaryNavigationFragment()).popBackStack();
        waitFor("the feed shows again", () -> feedList(home) != null && feedList(home).isShown());
        NavController tab = recordNavigation(home);

        showRow(home, "Kids Fun Run").findViewById(ResourceIds.cvExploreMainContainer).performClick();
        assertEquals(R.id.eventDetailsFragment, tab.getCurrentDestination().getId());
        assertEquals("ev3", tab.getBackStackEntry(R.id.eventDetailsFragment).getArguments().getString("event_id"));
        assertEquals("1", tab.getBackStackEntry(R.id.eventDetailsFragment).getArguments().getString("extra_service_type"));
        tab.popBackStack();

        showRow(home, "Recommended for you").findViewById(ResourceIds.ivExCorGoToServiceList).performClick();
        assertEquals(R.id.userExploreFragment, tab.getCurrentDestination().getId());
        tab.popBackStack();
        showRow(home, "For your juniors").findViewById(ResourceIds.ivExCorGoToServiceList).performClick();
        assertEquals(R.id.juniorExploreFragment, tab.getCurrentDestination().getId());
        tab.popBackStack();

        showRow(home, "Breathing for swimmers").findViewById(ResourceIds.cvArticleMainContainer).performClick();
        Intent article = nextStartedActivity(home);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://blog.example/swim-breathing", article.getStringExtra("web_view_url"));
    }

    @Test
    public void tilesOpenTheBlogAndTheHuddleTab() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        showRow(home, "Hey Asha,");
        rowWithText(feedList(home), "Blog").performClick();
        Intent blog = nextStartedActivity(home);
        assertEquals("https://blog.example/", blog.getStringExtra("web_view_url"));

        rowWithText(feedList(home), "Huddle").performClick();
        BottomNavigationView bar = home.findViewById(ResourceIds.bottomNavigation);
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
            return shown instanceof DetailsFragment && shown.getView() != null
                    && visibleTexts(shown.getView()).contains("Kids Fun Run");
        });
        assertTrue(backend.requests().contains("GET /india_platform/events_api/v2/users/events/ev3"));
    }
}
