/*
 * Drives the community search screen, opened from the feed's search icon. One test seeds the
 * recent-searches table through Room and checks the section shows. It then searches, opens the
 * found question, expects a second recent search to be stored, and expects clear all to empty both
 * the table and the section. The other counts search calls in the backend log to check the minimum
 * query length and that a burst of typing makes one call. The database helper opens the app's own
 * database file, so it sees what the screen writes.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;
import in.decathlon.allforsport.home.community.search.CommunitySearchFragment;

import java.util.List;

import org.junit.Test;

/** Job: community search, its recent searches; the rules on query length and typing pauses. */
public class CommunitySearchTest extends CommunityTestBase {

    /**
     * Opens the database under the app's own name; main-thread queries are allowed so blockingGet
     * can run on the test thread. Each call builds a new instance, which the caller closes.
     */
    private static AppDatabase database() {
        return Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME).allowMainThreadQueries().build();
    }

    private CommunitySearchFragment openSearch() {
        CommunityFragment feed = openCommunityTab();
        feed.requireView().findViewById(R.id.imvSearch).performClick();
        return waitForFragment(home, CommunitySearchFragment.class);
    }

    /**
     * Counts only log entries exactly equal to the search request text.
     */
    private static long searches() {
        return backend.requests().stream().filter("GET /api/v1/search"::equals).count();
    }

    /**
     * Polls the clock through waitFor until the given milliseconds have passed, instead of
     * sleeping.
     */
    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("a pause", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void searchFindsAQuestionOpensItAndKeepsItAmongTheRecentSearches() {
        // Signs in without opening the tab, so the recent search can be stored before the search
        // screen first reads the table.
        signIn("asha@mail.example", "h1");
        AppDatabase database = database();
        RecentSearchTribe earlier = new RecentSearchTribe("p2");
        earlier.setTitle("Hill repeats, filmed on the trail");
        // blockingGet makes the insert finish before the screen opens.
        database.getRecentTribeSearchedDao().insert(earlier).blockingGet();
        CommunitySearchFragment search = openSearch();
        View screen = search.requireView();
        waitFor("the recent searches", () -> screen.findViewById(ResourceIds.previousSearchLayout).isShown());
        assertTrue(((TextView) screen.findViewById(ResourceIds.txvHistoryText)).getText().toString().contains("Hill repeats"));

        ((EditText) screen.findViewById(ResourceIds.txvSearch)).setText("shoes");
        RecyclerView results = screen.findViewById(ResourceIds.searchList);
        waitFor("the question found", () -> rows(results).size() == 1
                && visibleTexts(rows(results).get(0)).contains("Which shoes for a first half marathon?"));
        rows(results).get(0).performClick();
        assertReached(search, R.id.navigateViewQuestionAnswer, "question_id", "q1");
        // The seeded p2 search plus q1 from the opened result make two stored searches.
        waitFor("the search is kept", () -> database.getRecentTribeSearchedDao().getAllData().blockingGet().size() == 2);

        screen.findViewById(ResourceIds.txvClearAll).performClick();
        // Both the table and the visible section must be emptied.
        waitFor("the recent searches are cleared", () -> database.getRecentTribeSearchedDao().getAllData().blockingGet().isEmpty()
                && !screen.findViewById(ResourceIds.previousSearchLayout).isShown());
        database.close();
    }

    @Test
    public void onlyQueriesOfThreeCharactersSearchAndOnlyOnceTypingPauses() {
        CommunitySearchFragment search = openSearch();
        EditText box = search.requireView().findViewById(ResourceIds.txvSearch);
        // The first pause lets anything triggered by opening the screen settle before the baseline
        // count is taken.
        pause(500);
        long before = searches();
        // Two characters followed by an 800 ms pause must not search.
        box.setText("sh");
        pause(800);
        assertEquals(before, searches());
        box.setText("sho");
        // Three edits with no pause between them are expected to make a single call, for "shoes",
        // rather than one per edit.
        box.setText("shoe");
        box.setText("shoes");
        pause(800);
        assertEquals(before + 1, searches());
        List<View> rows = rows(search.requireView().findViewById(ResourceIds.searchList));
        assertEquals(1, rows.size());
    }
}
