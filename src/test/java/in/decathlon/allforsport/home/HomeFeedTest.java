/*
 * Checks the home feed's rows and paging against the backend that HomeTest drives. Each test signs
 * a user in, launches home through the splash, and then reads either the visible texts or the
 * adapter's item list. Feed loads are counted from the backend's recorded requests and compared
 * with a count taken before launch, so feed calls made earlier do not affect the result. The
 * failure test arms one failure on the feed path before launching, so the first load fails and the
 * retry's load is the one that succeeds.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.homeFeed.HomeFeedAdapter;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.ServicesHomeFeedItem;

import java.util.List;

import org.junit.Test;

/** Job: the home feed (greeting with the service tiles, then the feed's sections, page by page). */
public class HomeFeedTest extends HomeTest {
    /**
     * feedCalls matches this path exactly, prefixed with "GET ", so a recorded entry that differs
     * in any character (another method, an added query) is not counted.
     */
    private static final String FEED = "/india_platform/bff/v2/users/homefeed";

    /**
     * Counts all recorded feed GETs, not only this screen's, which is why callers compare against
     * an earlier count.
     */
    private static long feedCalls() {
        return backend.requests().stream().filter(call -> call.equals("GET " + FEED)).count();
    }

    @Test
    public void feedShowsGreetingTilesAndSections() {
        signIn("asha@mail.example");
        List<String> texts = feedTexts(launchHome());
        assertTrue(texts.toString(), texts.contains("Hey Asha,"));
        // The greeting's tiles must include "Events" and exclude "Shop", so this pins which
        // services are offered, not just that tiles exist.
        assertTrue(texts.toString(), texts.contains("Events") && !texts.contains("Shop"));
        assertTrue(texts.toString(), texts.contains("Recommended for you"));
    }

    /** Sections map to rows: carousels keep their children, single sections their first entry. */
    @Test
    public void sectionsMapToRowsAndPagesLoadAsTheListScrolls() {
        signIn("asha@mail.example");
        // Taken before launch, so the equalities below measure only this screen's loads: one for
        // the first page, then one more after scrolling.
        long before = feedCalls();
        HomeViewModelActivity home = launchHome();
        // Waits for the first page; without it the adapter could still hold only the greeting row.
        feedTexts(home);
        HomeFeedAdapter adapter = (HomeFeedAdapter) feedList(home).getAdapter();
        // First page gives 21 rows: the greeting at index 0, then the mapped sections.
        assertEquals(21, adapter.getCurrentList().size());
        ServicesHomeFeedItem greeting = (ServicesHomeFeedItem) adapter.getCurrentList().get(0);
        assertEquals(5, greeting.getServices().size());
        BaseHomeFeedItem recommended = adapter.getCurrentList().get(1);
        assertEquals(1001, recommended.getFeedType());
        // The carousel row keeps its two entries as children instead of being flattened into
        // separate rows.
        assertEquals(2, recommended.getChildren().size());
        assertTrue(recommended.isVisible() && recommended.isEnabled());
        assertEquals(1003, adapter.getCurrentList().get(2).getFeedType());
        ExploreHomeFeedItem facility = (ExploreHomeFeedItem) adapter.getCurrentList().get(4);
        // The facility's text line is asserted through getCountry, and the class pack's duration
        // and days through getPlaceName.
        assertEquals("Indiranagar 100 Ft Road", facility.getCountry());
        // Found by subtitle rather than by index, so its position may move without breaking the
        // test.
        ExploreHomeFeedItem classPack = (ExploreHomeFeedItem) adapter.getCurrentList().stream()
                .filter(item -> item instanceof ExploreHomeFeedItem && "Morning Running Club".equals(((ExploreHomeFeedItem) item).getSubtitle()))
                .findFirst().get();
        assertEquals("3 Months • Mon, Wed", classPack.getPlaceName());
        assertEquals(1002, adapter.getCurrentList().get(6).getFeedType());
        assertTrue(adapter.getCurrentList().get(7).isHighlighted());
        // Exactly one feed request for the first page; a duplicate load on launch fails here.
        assertEquals(before + 1, feedCalls());

        RecyclerView list = feedList(home);
        // Each poll scrolls to the last row, which requests the next page; it ends once 2 more
        // rows make 23.
        waitFor("the second page loads", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return adapter.getCurrentList().size() == 23;
        });
        assertEquals(before + 2, feedCalls());
        assertEquals("More near you 15", adapter.getCurrentList().get(22).getTitle());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsTheFeed() {
        signIn("asha@mail.example");
        // Only the next single request to the feed path fails, so the load the retry triggers
        // succeeds.
        backend.failNext(FEED, 1);
        HomeViewModelActivity home = launchHome();
        View error = home.findViewById(ResourceIds.errorLayout);
        waitFor("the error view shows", error::isShown);
        assertFalse(feedList(home).isShown());
        // feedTexts then waits for the reloaded rows before the greeting is checked.
        home.findViewById(ResourceIds.retry).performClick();
        assertTrue(feedTexts(home).contains("Hey Asha,"));
        assertFalse(error.isShown());
    }
}
