package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.homeFeed.HomeFeedFragment;

import org.junit.Test;

/**
 * Jobs: the home screen's bottom navigation (the home tab shows the feed; tapping it again scrolls
 * the feed up) and the bar events other screens post (hide, show, back).
 */
public class HomeTabsTest extends HomeTest {

    private static BottomNavigationView bar(HomeViewModelActivity home) {
        return home.findViewById(ResourceIds.bottomNavigation);
    }

    @Test
    public void homeTabShowsTheFeedAndASecondTapScrollsItUp() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        assertEquals(4, bar(home).getMenu().size());
        assertEquals(R.id.nav_home_feed, bar(home).getSelectedItemId());
        Fragment tab = home.getSupportFragmentManager().getPrimaryNavigationFragment();
        assertTrue(tab.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFeedFragment);

        feedTexts(home);
        RecyclerView list = feedList(home);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        waitFor("the feed scrolls down", () -> {
            list.scrollToPosition(15);
            return layout.findFirstVisibleItemPosition() > 0;
        });
        bar(home).findViewById(R.id.nav_home_feed).performClick();
        waitFor("the feed is back at its top", () -> layout.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void barFollowsTheEventsOtherScreensPost() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
        waitFor("the bar hides", () -> bar(home).getVisibility() == View.GONE);
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("show_bottom_navigation", null));
        waitFor("the bar shows", () -> bar(home).getVisibility() == View.VISIBLE);
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
        waitFor("back closes the home screen", home::isFinishing);
    }
}
