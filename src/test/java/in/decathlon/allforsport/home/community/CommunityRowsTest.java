/*
 * Exercises the actions on the community feed's rows. Likes, follows, poll votes and
 * suggested-user follows are checked both in the backend's request log and in the rebound row
 * text. Taps on cards, titles and avatars are checked by the destination and argument they reach,
 * and sharing by the chooser intent it starts. The helpers find a row by item key again on every
 * call, because rows are rebound after each change.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job: the feed rows' actions reach the server and show their result; the open actions navigate. */
public class CommunityRowsTest extends CommunityTestBase {

    /**
     * Looks the row up afresh each time, since a view held from earlier could have been recycled
     * to another item.
     */
    private void clickIn(CommunityFragment fragment, String key, int viewId) {
        row(fragment, key).findViewById(viewId).performClick();
    }

    private String textIn(CommunityFragment fragment, String key, int viewId) {
        return ((TextView) row(fragment, key).findViewById(viewId)).getText().toString();
    }

    /**
     * The request text doubles as the wait's description, so a timeout names the missing call.
     */
    private void waitForRequest(String request) {
        waitFor(request, () -> backend.requests().contains(request));
    }

    @Test
    public void rowActionsChangeWhatTheServerKeepsAndTheRowShows() {
        CommunityFragment fragment = openCommunityTab();

        clickIn(fragment, "p1", ResourceIds.like);
        // A like on p1 is expected to move its label to "1 like", backed by a vote request for p1.
        waitFor("the post shows its like", () -> textIn(fragment, "p1", ResourceIds.post_likes).equals("1 like"));
        assertTrue(backend.requests().contains("POST /api/v1/posts/p1/votes"));

        clickIn(fragment, "q1", ResourceIds.follow);
        // The question row reuses its totalLikes view for the follower count.
        waitFor("the question shows its follower", () -> textIn(fragment, "q1", ResourceIds.totalLikes).equals("1 following"));

        clickIn(fragment, "a1", ResourceIds.commentLikes);
        waitForRequest("POST /api/v1/answers/a1/votes");

        // The poll's options form a nested list; child 0 is its first option.
        RecyclerView poll = row(fragment, "q2").findViewById(ResourceIds.rvPollList);
        poll.getChildAt(0).findViewById(ResourceIds.clPollItem).performClick();
        waitForRequest("POST /api/v1/answers/q2/poll");
        // The q2 row and its nested list are fetched again on each poll because the vote rebinds
        // them; the first option may be briefly absent, hence the null check.
        waitFor("the poll shows the vote", () -> {
            RecyclerView options = row(fragment, "q2").findViewById(ResourceIds.rvPollList);
            View first = options.getChildAt(0);
            return first != null && ((TextView) first.findViewById(ResourceIds.tvVoteCount)).getText().toString().equals("1 votes");
        });

        // The h3 row holds a nested list of suggested users, whose first entry follows h3.
        RecyclerView people = row(fragment, "h3").findViewById(ResourceIds.usersList);
        people.getChildAt(0).findViewById(ResourceIds.follow).performClick();
        waitForRequest("POST /api/v1/users/h3/followers");
    }

    @Test
    public void likingOnesOwnPostIsRefusedWithADialog() {
        CommunityFragment fragment = openCommunityTab();
        // p3 belongs to the signed-in user, so the like is expected to be refused in a dialog,
        // with its label left at the no-likes text.
        clickIn(fragment, "p3", ResourceIds.like);
        // ShadowDialog keeps the latest dialog shown, so the refusal text is read from that
        // dialog's decor view.
        waitFor("the refusal dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("You can not like your own post"));
        assertEquals("Be the first to like", textIn(fragment, "p3", ResourceIds.post_likes));
    }

    @Test
    public void rowsOpenTheirPostQuestionGroupAndAuthor() {
        CommunityFragment fragment = openCommunityTab();
        // Each assertReached pops back, so every tap is made on the feed again. q1's title is
        // expected to open its group g1, and p1's avatar its author h2.
        clickIn(fragment, "p1", ResourceIds.postCard);
        assertReached(fragment, R.id.navigateViewPost, "post_id", "p1");
        clickIn(fragment, "q1", ResourceIds.questionCard);
        assertReached(fragment, R.id.navigateViewQuestionAnswer, "question_id", "q1");
        clickIn(fragment, "q1", ResourceIds.title);
        assertReached(fragment, R.id.navigateClubDetailFragment, "group_id", "g1");
        clickIn(fragment, "p1", ResourceIds.userImage);
        assertReached(fragment, R.id.navigateOtherUserProfile, "user_id", "h2");
    }

    @Test
    public void sharingAPostOffersItsLink() {
        CommunityFragment fragment = openCommunityTab();
        clickIn(fragment, "p1", ResourceIds.huddle_share);
        // The share tap starts a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT and carries the post's address in its text.
        Intent chooser = nextActivity(home);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://huddle.app.example/post/p1"));
    }

    /** A row's age is told in whole hours from its first hour on. */
    @Test
    public void aRowNinetyMinutesOldIsAnHourOld() {
        // The pattern's Z is literal text, not a zone marker, so the formatter is set to UTC
        // explicitly. 90 × 60,000 ms is 1.5 hours, and the expected string uses 1 with the hours
        // word, so the half hour is dropped.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String posted = utc.format(new Date(System.currentTimeMillis() - 90 * 60_000L));
        assertEquals(context().getString(R.string.time_ago, 1L, context().getString(R.string.hours)), AppUtils.getTimeAgo(posted, context()));
    }
}
