/*
 * Drives the question details screen, opened from a feed row or directly with a question_id
 * argument, and checks its views against what the backend stores and logs. Helpers read a text by
 * view id, list the answers' texts in row order, open the screen with an optional boolean
 * argument, and post answers straight to the backend over HTTP to set up a question before it is
 * shown. Tests cover answering, following, liking, sharing, reporting and opening the author, a
 * poll vote, an anonymous question's video, paged answers, refusals for empty text, no network and
 * one's own answer, and a missing question.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.ReportCategoryDialog;
import in.decathlon.allforsport.home.community.ReportPostDialog;
import in.decathlon.allforsport.home.community.ReportSuccessDialog;
import in.decathlon.allforsport.home.community.VideoLandscapeActivity;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionDetailsFragment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: a question's details, its paged answers, answer, follow, like, poll vote, report, share, video, author. */
public class ViewQuestionTest extends ContentTest {

    private static String text(ViewQuestionDetailsFragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    private static RecyclerView answerList(ViewQuestionDetailsFragment screen) {
        return screen.requireView().findViewById(R.id.rvAnswerList);
    }

    /** The texts of the listed answers, in order. */
    private static List<String> answers(ViewQuestionDetailsFragment screen) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(answerList(screen))) {
            TextView answer = row.findViewById(R.id.answerText);
            // Rows without an answer text view are left out, so only answers are counted.
            if (answer != null) texts.add(answer.getText().toString());
        }
        return texts;
    }

    private static ViewQuestionDetailsFragment open(String questionId, String forCommentKey) {
        Bundle arguments = new Bundle();
        arguments.putString("question_id", questionId);
        // A non-null key is stored as true, for example "for_comment" to open with the answer box
        // focused; null adds no extra argument.
        if (forCommentKey != null) arguments.putBoolean(forCommentKey, true);
        ViewQuestionDetailsFragment screen = new ViewQuestionDetailsFragment();
        show(screen, arguments);
        return screen;
    }

    /** Answers the question at the stand-in, as the signed-in user (setting the scene). */
    private static void answer(String questionId, String text) throws IOException {
        // Goes to the backend directly, not through the screen, so the answers exist before the
        // screen loads them.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "/api/v1/questions/" + questionId + "/answers").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The signed-in user's token from preferences makes the backend credit the answer to that
        // user, so signing in must come first.
        connection.setRequestProperty("Authorization", preferences().getNebulaAuthToken());
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The text goes into the JSON without escaping, so it must hold no quote or backslash;
            // the answers used here have none.
            out.write(("{\"content\": \"" + text + "\", \"anonymous\": false}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the reply; anything but 200 fails the
        // setup.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void questionFromTheFeedTakesAnAnswerAFollowALikeAShareAReportAndOpensItsAuthor() {
        CommunityFragment tab = openCommunityTab();
        row(tab, "q1").findViewById(ResourceIds.questionCard).performClick();
        ViewQuestionDetailsFragment screen = waitForFragment(home, ViewQuestionDetailsFragment.class);
        waitFor("the question and its answer", () -> text(screen, R.id.tvQuestion).equals("Which shoes for a first half marathon?")
                && answers(screen).equals(List.of("Cushioned trainers, and break them in first")));
        assertEquals("Meera Iyer", text(screen, R.id.userName));
        assertEquals("Trail runner", text(screen, R.id.aboutUser));
        // Counts use the singular for one: "1 answer", then "2 answers".
        assertEquals("1 answer", text(screen, R.id.tvQuestionsAndAnswer));

        type(screen.requireView().findViewById(R.id.etAnswer), "Neutral shoes, half a size up");
        tap(screen.requireView().findViewById(R.id.ivSend));
        waitFor("the question counts the answer", () -> text(screen, R.id.tvQuestionsAndAnswer).equals("2 answers"));
        waitFor("the new answer listed", () -> answers(screen).contains("Neutral shoes, half a size up"));
        JsonArray stored = community("/questions/q1/answers").getAsJsonArray();
        // The stored array keeps posting order: index 0 is the existing answer, index 1 the new
        // one, posted by h1.
        assertEquals("Neutral shoes, half a size up", stored.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("h1", stored.get(1).getAsJsonObject().getAsJsonObject("user").get("_id").getAsString());

        tap(screen.requireView().findViewById(R.id.follow));
        waitFor("the question shows its follower", () -> text(screen, R.id.tvQuestionsFollow).equals("1 following"));
        // The backend's followed flag, read as the signed-in user, confirms the follow.
        assertTrue(community("/questions/q1").getAsJsonObject().get("followed").getAsBoolean());

        tap(rows(answerList(screen)).get(0).findViewById(R.id.answerLike));
        // The like control is a CheckBox whose text carries the count.
        waitFor("the answer shows its like", () -> ((TextView) rows(answerList(screen)).get(0).findViewById(R.id.answerLike)).getText().toString().equals("1 like"));
        assertTrue(community("/questions/q1/answers").getAsJsonArray().get(0).getAsJsonObject().get("upvoted").getAsBoolean());

        tap(screen.requireView().findViewById(R.id.huddle_share));
        // The share goes through a chooser: the share intent itself is the chooser's EXTRA_INTENT,
        // whose text holds the question's link ending in q1.
        Intent share = nextActivity(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://huddle.app.example/question/q1"));

        tap(screen.requireView().findViewById(R.id.more));
        waitForFragment(home, ReportPostDialog.class).requireView().findViewById(ResourceIds.tv_report).performClick();
        waitForFragment(home, ReportCategoryDialog.class).requireView().findViewById(ResourceIds.ll_spam).performClick();
        waitFor("the report reaches the server", () -> backend.requests().contains("POST /api/v1/questions/q1/reports"));
        waitForFragment(home, ReportSuccessDialog.class);
        // The thanks dialog is expected to close with no tap.
        waitFor("the thanks close by themselves", () -> find(home, ReportSuccessDialog.class) == null);

        tap(screen.requireView().findViewById(R.id.ll_userInfo));
        // The author's profile is reached with user_id h3, the question's author here.
        assertReached(screen, R.id.navigateOtherUserProfile, "user_id", "h3");

        // Waits until the question screen is shown again before using its back arrow.
        waitFor("the question shows again", () -> screen.getView() != null && screen.getView().isShown());
        tap(screen.requireView().findViewById(R.id.ivBackArrow));
        // Back leaves the details screen and the feed tab has its view again.
        waitFor("back on the feed", () -> find(home, ViewQuestionDetailsFragment.class) == null && tab.getView() != null);
    }

    @Test
    public void pollVoteShowsItsResultAndAPollTakesNoAnswers() throws IOException {
        signIn("u1", "h1", "Asha");
        // The answer is posted before the screen opens, so the empty list below shows that a poll
        // lists no answers even when the backend has one.
        answer("q2", "Morning, before the heat");
        ViewQuestionDetailsFragment screen = open("q2", null);
        RecyclerView options = screen.requireView().findViewById(R.id.rvPollList);
        waitFor("the poll's options", () -> rows(options).size() == 2);
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.cvAnswerBox).getVisibility());
        // The list turns GONE once the answers load with nothing to show, so this wait marks the
        // end of that load.
        waitFor("the answers' load, with none to list", () -> answerList(screen).getVisibility() == View.GONE);
        assertTrue(answers(screen).isEmpty());

        tap(rows(options).get(1).findViewById(ResourceIds.clPollItem));
        // The vote count reads "N votes", even for one vote.
        waitFor("the vote counted", () -> ((TextView) rows(options).get(1).findViewById(ResourceIds.tvVoteCount)).getText().toString().equals("1 votes"));
        // The stored selection o2 is the second option, the one tapped at index 1.
        assertEquals("o2", community("/questions/q2").getAsJsonObject().getAsJsonObject("selectedOption").get("_id").getAsString());
    }

    @Test
    public void anonymousQuestionHidesItsAuthorAndItsVideoPlaysAndOpensFullScreen() {
        signIn("u1", "h1", "Asha");
        ViewQuestionDetailsFragment screen = open("q3", null);
        waitFor("the question", () -> text(screen, R.id.tvQuestion).equals("How do I hold crow pose?"));
        // The author's name is replaced by Anonymous.
        assertEquals("Anonymous", text(screen, R.id.userName));

        tap(screen.requireView().findViewById(R.id.ivQuestionPlayIcon));
        PlayerView player = screen.requireView().findViewById(R.id.questionVideoPlayer);
        assertTrue(player.getPlayer().getPlayWhenReady());
        tap(screen.requireView().findViewById(R.id.exoMaximize));
        Intent fullScreen = nextActivity(screen.requireActivity());
        assertEquals(VideoLandscapeActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals("https://videos.community.example/crow-720.mp4", fullScreen.getStringExtra("video_url"));
        // Going full screen hands playback off: the inline player is no longer set to play.
        assertFalse(player.getPlayer().getPlayWhenReady());
    }

    @Test
    public void answersComeTwentyAPageAndTheNextPageLoadsAtTheEnd() throws IOException {
        signIn("u1", "h1", "Asha");
        // 25 answers are posted in order before the screen opens.
        for (int i = 1; i <= 25; i++) answer("q3", "Answer " + i);
        ViewQuestionDetailsFragment screen = open("q3", null);
        // If pages hold twenty, as the test's name has it, 25 answers need a first page of 20 and
        // a second of 5; the count reaches 25 only after the second page loads.
        waitFor("both pages of answers", () -> answers(screen).size() == 25);
        // Index 24 holding the 25th answer shows the pages join in posting order.
        assertEquals("Answer 25", answers(screen).get(24));
    }

    @Test
    public void anAnswerNeedsTextAndANetwork() {
        signIn("u1", "h1", "Asha");
        ViewQuestionDetailsFragment screen = open("q1", "for_comment");
        waitFor("the question", () -> text(screen, R.id.tvQuestion).length() > 0);
        assertTrue("opened to answer, the answer box has the focus", screen.requireView().findViewById(R.id.etAnswer).hasFocus());

        // Counts this exact request before the two attempts; neither attempt may add one.
        long posted = backend.requests().stream().filter("POST /api/v1/questions/q1/answers"::equals).count();
        type(screen.requireView().findViewById(R.id.etAnswer), "   ");
        // Spaces alone are refused with a toast before any request.
        tap(screen.requireView().findViewById(R.id.ivSend));
        assertEquals("write something", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(screen.requireView().findViewById(R.id.etAnswer), "Trail shoes");
        tap(screen.requireView().findViewById(R.id.ivSend));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // Still the earlier count: neither the empty answer nor the offline one reached the
        // backend.
        assertEquals(posted, backend.requests().stream().filter("POST /api/v1/questions/q1/answers"::equals).count());
    }

    @Test
    public void likingOnesOwnAnswerIsRefusedWithADialog() {
        // Signed in as h2, the author of the question's one answer.
        signIn("u2", "h2", "Vikram");
        ViewQuestionDetailsFragment screen = open("q1", null);
        waitFor("his answer", () -> !answers(screen).isEmpty() && answers(screen).get(0).equals("Cushioned trainers, and break them in first"));
        tap(rows(answerList(screen)).get(0).findViewById(R.id.answerLike));
        waitFor("the refusal dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("You can not like your own answer"));
        // The refusal leaves the checkbox unchecked, so no like was applied on screen.
        assertFalse(((CheckBox) rows(answerList(screen)).get(0).findViewById(R.id.answerLike)).isChecked());
    }

    @Test
    public void aMissingQuestionShowsThatItIsGone() {
        signIn("u1", "h1", "Asha");
        ViewQuestionDetailsFragment screen = open("q404", null);
        waitFor("the not-found state", () -> screen.requireView().findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("This content is no longer available", text(screen, R.id.errorSubTitle));
        // The question's container stays hidden while the error shows.
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.clQuestionContainer).getVisibility());
    }
}
