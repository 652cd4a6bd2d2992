/*
 * Exercises the screen that creates a post or a question in a club, shown either from the
 * community tab or directly with arguments. Posts are checked with picked and captured images,
 * with the limit of five, and with images kept across a rotation. Questions are checked with the
 * anonymous flag, poll options, an unchecked poll and an empty option. Results are read back per
 * user from the backend, so a pass means the server received the content, not only that the screen
 * changed.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.create.CreateContentFragment;
import in.decathlon.allforsport.home.community.create.PollCreateAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job: create a post (text and images) or a question (anonymous, poll) in a chosen club. */
public class CreateContentTest extends ContentTest {

    /**
     * The tests pass true for posts and false for questions in is_post_enabled. group_id names the
     * club expected to be preselected.
     */
    private static Bundle arguments(boolean post, String groupId) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_post_enabled", post);
        arguments.putString("group_id", groupId);
        return arguments;
    }

    /**
     * Signs in as h2, then waits until the club spinner has an adapter and position 1 is selected,
     * where club g1 from the arguments is expected to land. Typing earlier could target a screen
     * that is still loading.
     */
    private static CreateContentFragment open(boolean post) {
        signIn("u2", "h2", "Vikram");
        CreateContentFragment fragment = new CreateContentFragment();
        show(fragment, arguments(post, "g1"));
        Spinner clubs = fragment.requireView().findViewById(ResourceIds.spinnerSelectGroup);
        waitFor("the joined clubs", () -> clubs.getAdapter() != null && clubs.getSelectedItemPosition() == 1);
        return fragment;
    }

    @Test
    public void postWithAnImageIsPublishedInTheChosenClub() throws IOException {
        CommunityFragment tab = openCommunityTab();
        // The two taps go through the feed's button to the post button, which opens the create
        // screen.
        tab.requireView().findViewById(R.id.fab_huddleFeed).performClick();
        tab.requireView().findViewById(R.id.fab_huddlePost).performClick();
        CreateContentFragment fragment = waitForFragment(home, CreateContentFragment.class);
        Spinner clubs = fragment.requireView().findViewById(ResourceIds.spinnerSelectGroup);
        // Three entries are awaited before position 1 is chosen, so the selection lands on a
        // loaded list.
        waitFor("the joined clubs", () -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 3);
        clubs.setSelection(1);
        pickPhoto(fragment, ResourceIds.txvSelectImage, "photo-bytes");
        type(fragment.requireView().findViewById(ResourceIds.postText), "Ran 10k this morning");
        tap(fragment.requireView().findViewById(ResourceIds.txvPublish));
        waitFor("the post", () -> backend.requests().contains("POST /api/v1/posts"));

        // The first post of h1 must be the new one: its text, its club g1, and one image whose
        // served bytes match the picked file.
        JsonObject post = community("/users/h1/posts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Ran 10k this morning", post.get("content").getAsString());
        assertEquals("g1", post.getAsJsonObject("group").get("_id").getAsString());
        JsonArray images = post.getAsJsonArray("images");
        assertEquals(1, images.size());
        try (InputStream image = open(images.get(0).getAsJsonObject().get("src").getAsString())) {
            assertEquals("photo-bytes", new String(image.readAllBytes(), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void questionWithAPollIsPublished() {
        CreateContentFragment fragment = open(false);
        type(fragment.requireView().findViewById(ResourceIds.postText), "Best time to run?");
        // Each tap toggles its control. Checking the poll shows two option rows, which are filled
        // by position.
        tap(fragment.requireView().findViewById(ResourceIds.ask_anonymous));
        tap(fragment.requireView().findViewById(ResourceIds.cbPoll));
        RecyclerView options = fragment.requireView().findViewById(ResourceIds.rvPoll);
        type(options.getChildAt(0).findViewById(ResourceIds.etPollOption), "Morning");
        type(options.getChildAt(1).findViewById(ResourceIds.etPollOption), "Evening");
        tap(fragment.requireView().findViewById(ResourceIds.txvPublish));
        waitFor("the question", () -> backend.requests().contains("POST /api/v1/questions"));

        // The question is read from h2's list, and its options must keep the order they were typed
        // in.
        JsonObject question = community("/users/h2/questions").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Best time to run?", question.get("title").getAsString());
        assertTrue(question.get("anonymous").getAsBoolean());
        JsonArray polls = question.getAsJsonArray("options");
        assertEquals("Morning", polls.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Evening", polls.get(1).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aQuestionWhosePollWasUncheckedIsPublishedWithoutOptions() {
        CreateContentFragment fragment = open(false);
        type(fragment.requireView().findViewById(ResourceIds.postText), "Any tips for a first 10k?");
        tap(fragment.requireView().findViewById(ResourceIds.cbPoll));
        RecyclerView options = fragment.requireView().findViewById(ResourceIds.rvPoll);
        type(options.getChildAt(0).findViewById(ResourceIds.etPollOption), "Morning");
        type(options.getChildAt(1).findViewById(ResourceIds.etPollOption), "Evening");
        // The second tap unchecks the poll, so the texts typed above must not be sent; the
        // question must have no options field at all.
        tap(fragment.requireView().findViewById(ResourceIds.cbPoll));
        tap(fragment.requireView().findViewById(ResourceIds.txvPublish));
        // Waits on the served question list rather than the request log, so the checks below read
        // the stored question.
        waitFor("the question", () -> community("/users/h2/questions").toString().contains("Any tips for a first 10k?"));

        JsonObject question = community("/users/h2/questions").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Any tips for a first 10k?", question.get("title").getAsString());
        assertFalse(question.has("options"));
    }

    @Test
    public void pollOptionsKeepTheirTextsWhenARowIsReboundOrRemovedTwice() {
        CreateContentFragment fragment = open(false);
        tap(fragment.requireView().findViewById(ResourceIds.cbPoll));
        RecyclerView options = fragment.requireView().findViewById(ResourceIds.rvPoll);
        PollCreateAdapter adapter = (PollCreateAdapter) options.getAdapter();
        type(options.getChildAt(0).findViewById(ResourceIds.etPollOption), "Morning");
        type(options.getChildAt(1).findViewById(ResourceIds.etPollOption), "Evening");
        // The first row is recycled for the second option, as a scroll does.
        adapter.bindViewHolder((PollCreateAdapter.PollEditViewHolder) options.findViewHolderForAdapterPosition(0), 1);
        assertEquals("Morning", adapter.getPollOptions().get(0).getText());

        // Two taps on add take the options from 2 to 4, so position 3 is the last row.
        tap(fragment.requireView().findViewById(ResourceIds.tvAddPoll));
        tap(fragment.requireView().findViewById(ResourceIds.tvAddPoll));
        View remove = options.findViewHolderForAdapterPosition(3).itemView.findViewById(ResourceIds.ivRemovePoll);
        // The same remove button is clicked twice, but only one option may go, leaving 4 - 1 = 3.
        remove.performClick();
        remove.performClick();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void anEmptyPollOptionBlocksPublishing() {
        CreateContentFragment fragment = open(false);
        type(fragment.requireView().findViewById(ResourceIds.postText), "Which shoes?");
        tap(fragment.requireView().findViewById(ResourceIds.cbPoll));
        RecyclerView options = fragment.requireView().findViewById(ResourceIds.rvPoll);
        type(options.getChildAt(0).findViewById(ResourceIds.etPollOption), "Road");
        // Requests are counted before the tap, so only those sent after it are searched for the
        // question POST.
        int sent = backend.requests().size();
        tap(fragment.requireView().findViewById(ResourceIds.txvPublish));
        // Read right after the tap: publishing is blocked before any request because only the
        // first of the two options is filled.
        assertEquals("Please fill in every poll option", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().subList(sent, backend.requests().size()).contains("POST /api/v1/questions"));
    }

    @Test
    public void aPhotoTakenWhileTheScreenIsRecreatedIsAdded() throws IOException {
        signIn("u2", "h2", "Vikram");
        ActivityController<Host> host = showRecreatable(new CreateContentFragment(), arguments(true, "g1"));
        // The photo is captured while the host is recreated, and the fragment after recreation
        // must list exactly one image.
        Fragment shown = captureWhileRecreated(host, ResourceIds.txvSelectImage, MediaStore.ACTION_IMAGE_CAPTURE,
                file -> Files.write(file.toPath(), "photo-bytes".getBytes(StandardCharsets.US_ASCII)));
        RecyclerView images = shown.requireView().findViewById(ResourceIds.lstImage);
        assertEquals(1, images.getAdapter().getItemCount());
    }

    @Test
    public void aPostTakesAtMostFiveImages() throws IOException {
        CreateContentFragment fragment = open(true);
        // Five picks reach the limit. The sixth tap on the add button only shows the toast, and
        // the count stays at 5.
        for (int i = 0; i < 5; i++) pickPhoto(fragment, ResourceIds.txvSelectImage, "photo-" + i);
        RecyclerView images = fragment.requireView().findViewById(ResourceIds.lstImage);
        assertEquals(5, images.getAdapter().getItemCount());
        tap(fragment.requireView().findViewById(ResourceIds.txvSelectImage));
        assertEquals("You can not upload more than 5 images", ShadowToast.getTextOfLatestToast());
        assertEquals(5, images.getAdapter().getItemCount());
    }

    @Test
    public void imagesPickedBeforeARotationStillShow() throws IOException {
        signIn("u2", "h2", "Vikram");
        CreateContentFragment fragment = new CreateContentFragment();
        ActivityController<Host> host = showRecreatable(fragment, arguments(true, "g1"));
        pickPhoto(fragment, ResourceIds.txvSelectImage, "photo-bytes");
        // Recreating the host rebuilds the fragment, so the list is read from the new fragment
        // found in the content container. Its one image must have survived the recreation.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        CreateContentFragment shown = (CreateContentFragment) host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView images = shown.requireView().findViewById(ResourceIds.lstImage);
        assertEquals(1, images.getAdapter().getItemCount());
    }
}
