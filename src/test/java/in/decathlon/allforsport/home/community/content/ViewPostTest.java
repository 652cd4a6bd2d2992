/*
 * Drives the post details screen, opened from a feed row or directly with a post_id argument after
 * sign-in, and checks its visible texts, the backend's stored post and the request log. Helpers
 * wait until the post layout is visible before a test acts, gather the screen's visible texts
 * including the comment list, read stored comments and walk the report menu to the spam reason.
 * Tests cover showing comments, adding one, likes on a post and a comment, a sent and a failed
 * report, an empty comment, liking one's own post and a missing post.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.ReportCategoryDialog;
import in.decathlon.allforsport.home.community.ReportFailureDialog;
import in.decathlon.allforsport.home.community.ReportPostDialog;
import in.decathlon.allforsport.home.community.ReportSuccessDialog;
import in.decathlon.allforsport.home.community.viewpost.ViewPostFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: post details – the post (text, images, video) with its comments, adding a comment, likes and the report. */
public class ViewPostTest extends ContentTest {

    /** Opens the post from the community feed by tapping the row's view (its card or comment button). */
    private ViewPostFragment openFromFeed(String key, int viewId) {
        CommunityFragment tab = openCommunityTab();
        // The view id picks the entry point: the card opens the post, while the comment button
        // also focuses the comment box, as the comment test checks.
        row(tab, key).findViewById(viewId).performClick();
        return shown(waitForFragment(home, ViewPostFragment.class));
    }

    /** Shows the post as the screen opens it, with Asha signed in (the rules' tests). */
    private static ViewPostFragment showPost(String postId) {
        signIn("u1", "h1", "Asha");
        Bundle arguments = new Bundle();
        arguments.putString("post_id", postId);
        ViewPostFragment fragment = new ViewPostFragment();
        show(fragment, arguments);
        return shown(fragment);
    }

    private static ViewPostFragment shown(ViewPostFragment fragment) {
        waitFor("the post", () -> fragment.requireView().findViewById(R.id.postLayout).getVisibility() == View.VISIBLE);
        return fragment;
    }

    private static List<String> texts(ViewPostFragment fragment) {
        // rows is called only for its effect on the comment list; its result is dropped before the
        // whole screen's visible texts are read.
        rows(fragment.requireView().findViewById(R.id.rvCommentList));
        return visibleTexts(fragment.requireView());
    }

    private static JsonObject comment(String postId, int index) {
        // Reads the stored post from the backend, not the screen, so index is the comment's place
        // in the stored array.
        return community("/posts/" + postId).getAsJsonObject().getAsJsonArray("comments").get(index).getAsJsonObject();
    }

    private static void report(ViewPostFragment fragment) {
        tap(fragment.requireView().findViewById(R.id.more));
        ReportPostDialog menu = waitForFragment(fragment.requireActivity(), ReportPostDialog.class);
        tap(menu.requireView().findViewById(R.id.tv_report));
        ReportCategoryDialog reasons = waitForFragment(fragment.requireActivity(), ReportCategoryDialog.class);
        // Spam is the reason chosen for every report in these tests.
        tap(reasons.requireView().findViewById(R.id.ll_spam));
    }

    @Test
    public void aPostOpensFromTheFeedWithItsComments() {
        ViewPostFragment fragment = openFromFeed("p2", R.id.postCard);
        // Comments load after the post, so the wait is on a comment's text, not on the layout.
        waitFor("the comments", () -> texts(fragment).contains("Looks tough, well done"));
        assertTrue(texts(fragment).containsAll(List.of("Meera Iyer", "Hill repeats, filmed on the trail",
                "2 comments", "Vikram Shah, Runs a football club", "Which trail is this?")));
        tap(fragment.requireView().findViewById(R.id.exoCustomPlayIcon));
        assertEquals("https://videos.community.example/hills-720.mp4", nextActivity(home).getStringExtra("video_url"));
    }

    @Test
    public void aCommentIsStoredAndShown() {
        ViewPostFragment fragment = openFromFeed("p1", R.id.comment);
        View box = fragment.requireView().findViewById(R.id.etComment);
        // Opened through the comment button, the box has focus with no further tap.
        assertTrue(box.isFocused());
        type(box, "Count me in");
        tap(fragment.requireView().findViewById(R.id.ivSend));
        waitFor("the new comment", () -> texts(fragment).contains("Count me in"));
        // The count text is singular for one comment.
        assertTrue(texts(fragment).containsAll(List.of("Asha Rao, Weekend runner", "1 comment")));
        assertEquals("Count me in", comment("p1", 0).get("body").getAsString());
    }

    @Test
    public void likesChangeThePostsAndTheCommentsCounts() {
        ViewPostFragment fragment = openFromFeed("p2", R.id.postCard);
        tap(fragment.requireView().findViewById(R.id.like));
        waitFor("the post's like", () -> texts(fragment).contains("1 like"));
        // The stored upvote count shows the like reached the backend, not just the view.
        assertEquals(1, community("/posts/p2").getAsJsonObject().getAsJsonObject("counts").get("upvotes").getAsInt());

        RecyclerView comments = fragment.requireView().findViewById(R.id.rvCommentList);
        // Row 0 is the first listed comment and matches stored comment 0, whose upvotes then hold
        // the signed-in user h1.
        tap(rows(comments).get(0).findViewById(R.id.commentLikes));
        waitFor("the comment's like", () -> ((TextView) rows(comments).get(0).findViewById(R.id.tvCommentLikesCount))
                .getText().toString().equals("1 like"));
        assertEquals("h1", comment("p2", 0).getAsJsonArray("upvotes").get(0).getAsString());
    }

    @Test
    public void reportingThePostSendsTheReasonAndThanks() {
        ViewPostFragment fragment = openFromFeed("p1", R.id.postCard);
        report(fragment);
        waitFor("the report", () -> backend.requests().contains("POST /api/v1/posts/p1/reports"));
        ReportSuccessDialog thanks = waitForFragment(home, ReportSuccessDialog.class);
        assertTrue(visibleTexts(thanks.requireView()).contains("Thanks, your report was sent"));

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, save state and stop, in that order, are the calls an activity gets when the user
        // leaves the app; the thanks dialog must still close after the state is saved.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnSaveInstanceState(home, new Bundle());
        instrumentation.callActivityOnStop(home);
        waitFor("the thanks close by themselves while the app is left", () -> !thanks.isAdded());
    }

    @Test
    public void aFailedReportShowsTheFailure() {
        ViewPostFragment fragment = showPost("p1");
        // Only the next report request fails, so the flow reaches the failure dialog on its first
        // try.
        backend.failNext("/api/v1/posts/p1/reports", 1);
        report(fragment);
        waitForFragment(fragment.requireActivity(), ReportFailureDialog.class);
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        ViewPostFragment fragment = showPost("p3");
        // Spaces alone count as an empty comment.
        type(fragment.requireView().findViewById(R.id.etComment), "   ");
        tap(fragment.requireView().findViewById(R.id.ivSend));
        assertEquals("Write a comment", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(fragment).contains("Be the first to comment"));
        // startsWith catches any request under the comments path, whatever follows it.
        assertTrue(backend.requests().stream().noneMatch(request -> request.startsWith("POST /api/v1/posts/p3/comments")));
    }

    @Test
    public void likingOnesOwnPostIsRefused() {
        ViewPostFragment fragment = showPost("p3");
        tap(fragment.requireView().findViewById(R.id.like));
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("You can not like your own post"));
        // The refusal leaves the like count at zero, shown by this placeholder, and the button
        // still usable.
        assertTrue(texts(fragment).contains("Be the first to like"));
        assertTrue(fragment.requireView().findViewById(R.id.like).isEnabled());
    }

    @Test
    public void aPostThatIsGoneSaysSo() {
        // showPost is not used here: it waits for the post layout, which a missing post never
        // shows.
        signIn("u1", "h1", "Asha");
        Bundle arguments = new Bundle();
        arguments.putString("post_id", "p404");
        ViewPostFragment fragment = new ViewPostFragment();
        show(fragment, arguments);
        waitFor("the message", () -> fragment.requireView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(fragment.requireView()).contains("This content is no longer available"));
    }
}
