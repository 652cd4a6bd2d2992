/*
 * Checks the like and share actions on home feed rows. A like on an event, an article and a
 * carousel item each sends a POST that the backend records, and the row then shows the count or
 * checked state that comes back. A refresh posted on HomeSearchEvents reloads the feed, and the
 * event keeps both its count and its checked state because the backend stores likes. Sharing
 * starts an ACTION_CHOOSER whose wrapped intent carries the shared text.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;

/** Jobs: like an explore item and an article (counts as the stand-in keeps them), share a service or an article. */
public class HomeFeedActionsTest extends HomeTest {

    /**
     * The count is the text of the like view itself, which the test also treats as a CheckBox. An
     * empty string means no likes, as the first assertion on the event expects.
     */
    private static String likes(View row) {
        return ((TextView) row.findViewById(ResourceIds.acbLike)).getText().toString();
    }

    @Test
    public void likesChangeTheCountsTheStandInReturns() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        View event = showRow(home, "Kids Fun Run");
        assertEquals("", likes(event));
        event.findViewById(ResourceIds.acbLike).performClick();
        // showRow is called again inside the wait because the list may rebind the row after the
        // like, which would leave the first view stale.
        waitFor("the event shows one like", () -> "1".equals(likes(showRow(home, "Kids Fun Run"))));
        assertTrue(backend.requests().contains("POST /india_platform/events_api/v2/users/events/ev3/likes"));

        View article = showRow(home, "Breathing for swimmers");
        article.findViewById(ResourceIds.acbLike).performClick();
        waitFor("the article shows three likes", () -> "3".equals(likes(showRow(home, "Breathing for swimmers"))));
        // The article like goes to a different API path than the event like, with the article id
        // in the path.
        assertTrue(backend.requests().contains("POST /india_platform/sport_advices_api/v1/sport_advices/a3/likes"));

        View carousel = showRow(home, "City 10K Run");
        carousel.findViewById(ResourceIds.acbLike).performClick();
        // The carousel item is checked for its checked state only, not for a count.
        waitFor("the carousel item shows it is liked", () ->
                ((CheckBox) showRow(home, "City 10K Run").findViewById(ResourceIds.acbLike)).isChecked());

        // The count is taken before the refresh, so the wait needs one more home feed request.
        long loads = backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count();
        // Posting refresh_home_feed on the bus is what starts the reload.
        HomeSearchEvents.INSTANCE.post(new HomeSearchEvents.HomeSearchEventData("refresh_home_feed", null));
        waitFor("the feed loads again", () ->
                backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count() > loads);
        // The reloaded rows must still show one like and a checked box, which can only come from
        // the backend's stored state.
        waitFor("the reloaded feed keeps the like", () -> {
            View row = showRow(home, "Kids Fun Run");
            return "1".equals(likes(row)) && ((CheckBox) row.findViewById(ResourceIds.acbLike)).isChecked();
        });
    }

    @Test
    public void serviceAndArticleAreSharedThroughTheShareSheet() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        showRow(home, "Kids Fun Run").findViewById(ResourceIds.ivShare).performClick();
        Intent chooser = nextStartedActivity(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Kids Fun Run") && text.contains("https://www.app.example/eventdetails?event=ev3"));

        showRow(home, "Breathing for swimmers").findViewById(ResourceIds.ivShare).performClick();
        chooser = nextStartedActivity(home);
        text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The article share carries the article's URL.
        assertTrue(text, text.contains("https://blog.example/swim-breathing"));
    }
}
