/*
 * Tests the full lists opened from the Activities screen's view-all links: the for-you list and
 * its narrowing to one sport, a like on a card's details carried back to the list, and the kids'
 * list. Each test starts from openExploreTab and reaches the list through waitForScreen. Rows are
 * read with visibleTexts after layOut, because lists bind rows only once laid out.
 */
package in.decathlon.allforsport.home.explore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;
import in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment;

import java.util.List;

import org.junit.Test;

/** Jobs 9 and 10: the full "for you" and "for your kids" lists, opened from the tab's rows. */
public class ForYouTest extends ExploreTest {

    @Test
    public void forYouListsTheUsersSportsAndNarrowsToOneSport() {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        explore.requireView().findViewById(R.id.tv_view_all_for_you).performClick();
        UserForYouFragment forYou = waitForScreen(UserForYouFragment.class);
        RecyclerView list = forYou.requireView().findViewById(R.id.userEventList);
        waitForText(list, "Greenfield Badminton Courts");
        // Both of the user's sports are listed before any narrowing; the running track is the row
        // that must disappear later.
        assertTrue(visibleTexts(list).contains("Lakeside Running Track"));

        // The header list shows sports as rows; tapping the "Badminton" row narrows the results.
        clickRow(forYou.requireView().findViewById(R.id.headerSectionList), "Badminton");
        // The condition needs the badminton row present and the running row gone, and lays out
        // again on each poll so newly bound rows are read.
        waitFor("only badminton is listed", () -> {
            layOut(list.getRootView());
            List<String> shown = visibleTexts(list);
            return shown.contains("Greenfield Badminton Courts") && !shown.contains("Lakeside Running Track");
        });
        // The header text confirms which sport the list is narrowed to.
        waitForText(forYou.requireView(), "Showing Badminton activities");
    }

    @Test
    public void aLikeOnACardsDetailsShowsOnTheListBackFromThem() {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        explore.requireView().findViewById(R.id.tv_view_all_for_you).performClick();
        RecyclerView list = waitForScreen(UserForYouFragment.class).requireView().findViewById(R.id.userEventList);
        waitForText(list, "Badminton Doubles Open");
        clickRow(list, "Badminton Doubles Open");
        AppCompatCheckBox like = waitForScreen(DetailsFragment.class).requireView().findViewById(R.id.tv_event_like);
        waitFor("the details show", like::isShown);
        like.performClick();
        // Enabled and checked are awaited together, so the wait ends only once the like call has
        // been answered with the like set.
        waitFor("the like is answered", () -> like.isEnabled() && like.isChecked());

        home.getOnBackPressedDispatcher().onBackPressed();
        // The list is looked up from the screen shown after back instead of reusing list, then
        // awaited until the event's row is ticked with "2".
        waitForLike(waitForScreen(UserForYouFragment.class).requireView().findViewById(R.id.userEventList), "Badminton Doubles Open", "2");
    }

    @Test
    public void kidsListShowsTheJuniorsActivities() {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        explore.requireView().findViewById(R.id.tv_view_all_kids).performClick();
        JuniorExploreFragment kids = waitForScreen(JuniorExploreFragment.class);
        RecyclerView list = kids.requireView().findViewById(R.id.exploreList);
        waitForText(list, "Kids Fun Run");
        List<String> shown = visibleTexts(list);
        assertTrue(shown.contains("Junior Badminton Academy"));
        // The kids' list must include Junior Badminton Academy and exclude City 10k Run.
        assertFalse(shown.contains("City 10k Run"));
        assertTrue(requests().contains("GET /india_platform/bff/v2/juniors/recommendations_for_you"));
    }
}
