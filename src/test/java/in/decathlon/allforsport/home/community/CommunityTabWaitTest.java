/*
 * Tests the community tab's pull to refresh, and its behaviour while a newly signed-in user's
 * community profile is still being fetched. The refresh tests change data on the test backend,
 * trigger the tab's refresh listener directly and wait for the adapter or rows to reflect it. The
 * last test swaps in a WorkManager whose executor holds every piece of work until a latch is
 * released. That lets the tab be observed waiting, with no feed call, before the worker runs and
 * the feed loads. The After method clears that WorkManager again.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.decathlon.allforsport.App;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.jobmanager.TribeUserInfoFetchDataWorker;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: the tab's pull to refresh, and its wait on the community-user work of a new sign-in. */
public class CommunityTabWaitTest extends CommunityTestBase {

    @After
    public void defaultWorkManager() {
        // Clearing the delegate keeps the held executor from blocking work in tests that run
        // later.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Counts by prefix, so feed requests that carry query parameters are counted too.
     */
    private static long feedCalls() {
        return backend.requests().stream().filter(call -> call.startsWith("GET /api/v1/feed")).count();
    }

    @Test
    public void pullToRefreshShowsWhatWasPostedSince() throws Exception {
        CommunityFragment fragment = openCommunityTab();
        // Posts as a second user directly over HTTP, outside the app, so the new post exists only
        // on the server until the refresh fetches it. The Authorization value comes from a session
        // the backend opens for u2.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "/api/v1/posts").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", backend.openSession("u2"));
        post.getOutputStream().write("{\"group\":\"g1\",\"type\":\"post\",\"content\":\"Track session moved to 7 pm\"}"
                .getBytes(StandardCharsets.UTF_8));
        // A 200 response confirms the post was accepted before the refresh is triggered.
        assertEquals(200, post.getResponseCode());

        SwipeRefreshLayout swipe = pullToRefresh(fragment);
        waitFor("the new post shows", () -> feedRows(fragment).stream()
                .anyMatch(row -> visibleTexts(row).contains("Track session moved to 7 pm")));
        // Once the new row shows, the tab must also have turned the spinner off.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshLoadsTheFeedWhenNobodyIsLeftToSuggest() throws Exception {
        CommunityFragment fragment = openCommunityTab();
        // Follows both suggested users, h3 and h4, from the suggestions row, leaving none to
        // suggest.
        RecyclerView people = row(fragment, "h3").findViewById(ResourceIds.usersList);
        people.getChildAt(0).findViewById(ResourceIds.follow).performClick();
        people.getChildAt(1).findViewById(ResourceIds.follow).performClick();
        waitFor("both followed", () -> backend.requests().containsAll(
                List.of("POST /api/v1/users/h3/followers", "POST /api/v1/users/h4/followers")));
        pullToRefresh(fragment);
        CommunityFeedAdapter adapter = (CommunityFeedAdapter) feedList(fragment).getAdapter();
        // Waits until the list is loaded and the suggestions item keyed h3 is gone; the feed is
        // then expected to hold six items.
        waitFor("the feed without suggestions", () -> adapter.getCurrentList() != null && !adapter.getCurrentList().isEmpty()
                && adapter.getCurrentList().stream().noneMatch(item -> item.getKey().equals("h3")));
        assertEquals(6, adapter.getCurrentList().size());
    }

    /**
     * Shows the spinner and calls the refresh listener directly, as a finished pull would. The
     * listener is read from SwipeRefreshLayout's private mListener field by reflection, so the
     * test depends on that internal field name.
     */
    private static SwipeRefreshLayout pullToRefresh(CommunityFragment fragment) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = fragment.requireView().findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    /**
     * A user signed in without a community id: the tab shows the sync message while the community
     * user work runs (held here until released), then loads the feed of the user it fetched.
     */
    @Test
    public void aUserWithoutCommunityIdWaitsForTheCommunityUserWork() {
        CountDownLatch released = new CountDownLatch(1);
        Configuration app = ((App) context()).getWorkManagerConfiguration();
        // WorkManager runs work only in the process it takes for the app's: under Robolectric, the
        // process name has to be given.
        Configuration held = new Configuration.Builder().setDefaultProcessName(Application.getProcessName())
                .setWorkerFactory(app.getWorkerFactory())
                .setExecutor(work -> new Thread(() -> {
                    // Each piece of work gets its own thread that blocks on the latch, so nothing
                    // scheduled runs until countDown; if the wait is interrupted, the work is
                    // dropped.
                    try {
                        released.await();
                    } catch (InterruptedException e) {
                        return;
                    }
                    work.run();
                }).start()).build();
        // setDelegate makes getInstance return this instance, so every getInstance caller,
        // including the enqueue below, goes through the held executor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context(), held, new WorkManagerTaskExecutor(held.getTaskExecutor())));
        // Signs in with the platform account only, so no community user id is stored yet.
        signIn("asha@mail.example");
        // With KEEP, a run already enqueued under this unique name stays in place instead of being
        // replaced.
        WorkManagerImpl.getInstance(context()).enqueueUniqueWork("UNIQUETRIBEUSERDATAWORKER", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(TribeUserInfoFetchDataWorker.class).addTag("tribe_user_info_fetch").build());

        // The baseline is taken before home launches; the tab must add no feed call while the work
        // is held.
        long feedCalls = feedCalls();
        home = launchHome();
        ((BottomNavigationView) home.findViewById(ResourceIds.bottomNavigation)).setSelectedItemId(R.id.nav_huddle);
        // While it waits, the tab is expected to show this toast.
        waitFor("the sync message", () -> "Setting up your community profile…".equals(ShadowToast.getTextOfLatestToast()));
        CommunityFragment fragment = find(home, CommunityFragment.class);
        assertEquals(feedCalls, feedCalls());

        // Releasing the latch lets the worker run; it is then expected to store community id h1,
        // and the tab to load that user's feed.
        released.countDown();
        waitFor("the feed of the fetched community user", () -> {
            CommunityFeedAdapter adapter = (CommunityFeedAdapter) feedList(fragment).getAdapter();
            return adapter.getCurrentList() != null && !adapter.getCurrentList().isEmpty();
        });
        assertEquals("h1", preferences().getHuddleUserId());
    }
}
