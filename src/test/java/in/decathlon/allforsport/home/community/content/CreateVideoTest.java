/*
 * Drives the video post screen under Robolectric as a user would, and checks its views and what
 * the backend logs and stores. Helpers sign in, show the screen, pick a gallery file or record
 * with the camera app, and confirm the error dialog. Each clip is the same 256-byte CLIP with a
 * duration registered for its path in ShadowMediaMetadataRetriever, so the screen reads a length
 * without a real video. The pick and record helpers need a shown screen, and they idle the main
 * looper after the result so the work it posted has run before the test looks.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.create.CreateVideoContentFragment;
import in.decathlon.allforsport.home.community.create.VideoUploadErrorDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Job: create a video post: pick a video, its checks, the upload (retry, discard) and the post. */
public class CreateVideoTest extends ContentTest {

    /** Every byte value once, so that an upload that isn't byte-exact shows. */
    private static final byte[] CLIP = new byte[256];

    static {
        // Byte i holds i, so CLIP runs 0, 1, …, 127, -128, …, -1 as signed bytes; a dropped,
        // reordered or re-encoded byte fails the byte comparison at the end of the first test.
        for (int i = 0; i < CLIP.length; i++) CLIP[i] = (byte) i;
    }

    private static <T extends View> T view(Fragment fragment, int id) {
        // The result type is inferred from the call site, so callers get a Spinner or TextView
        // without a cast; an id of the wrong view type fails with ClassCastException where the
        // result is assigned.
        return fragment.requireView().findViewById(id);
    }

    /** A video file under the test's cache, whose duration the media retriever reports. */
    private static File clip(String name, long durationMillis) throws IOException {
        // Files land in the app's cache directory, so a name reused within one test overwrites the
        // earlier clip.
        return clip(new File(context().getCacheDir(), name), durationMillis);
    }

    private static File clip(File file, long durationMillis) throws IOException {
        // The content is always the same 256 bytes; only the duration registered below tells clips
        // apart, and that metadata is keyed by this exact path.
        Files.write(file.toPath(), CLIP);
        // The duration is given as a string of milliseconds, the form MediaMetadataRetriever
        // returns for METADATA_KEY_DURATION.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMillis));
        return file;
    }

    /** Picks this file from the gallery, as the add-video area offers it. */
    private static void pick(CreateVideoContentFragment fragment, File video) {
        // Granted first, so the gallery option goes straight to the picker instead of asking for
        // storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(view(fragment, ResourceIds.clAddVideo));
        // The source chooser is a child fragment of the screen; the last one in the list is taken
        // as the one just shown.
        List<Fragment> dialogs = fragment.getChildFragmentManager().getFragments();
        tap(view(dialogs.get(dialogs.size() - 1), ResourceIds.galleryImage));
        Activity host = fragment.requireActivity();
        // Takes the started intent off the shadow's queue, so each pick sees only its own picker
        // launch.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries a file Uri as its data, the form a gallery pick returns.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // Idling runs the work the result posted on the main thread before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records a video with the camera app, which writes it where the screen asks. */
    private static void record(CreateVideoContentFragment fragment, long durationMillis) throws IOException {
        // openCamera taps the add-video area and returns the capture intent the screen started.
        Intent capture = openCamera(fragment, ResourceIds.clAddVideo, MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds: 120 is the same two minutes the refusal test checks
        // for picked files.
        assertEquals(120, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // The screen creates its output file in the app's external Pictures directory before
        // launching the camera; the first file found there is filled as if the camera had recorded
        // into it.
        File[] made = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        clip(made[0], durationMillis);
        // No data Intent comes back, so the screen has to read the file it named itself.
        shadowOf(fragment.requireActivity()).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The error dialog shown, its message checked; then confirmed. */
    private static void confirmDialog(CreateVideoContentFragment fragment, String message) {
        // The dialog is looked up on the activity's fragment manager under this tag, not among the
        // screen's child fragments.
        VideoUploadErrorDialog dialog = (VideoUploadErrorDialog) fragment.requireActivity()
                .getSupportFragmentManager().findFragmentByTag("ErrorMessageDialog");
        assertEquals(message, ((TextView) view(dialog, ResourceIds.tvErrorMessage)).getText().toString());
        // The same button confirms both error messages and the discard and remove questions, as
        // the retry test uses it.
        tap(view(dialog, ResourceIds.tvOKOrDiscard));
    }

    /** The screen with a draft text in the club g1, as the club's create menu opens it. */
    private static CreateVideoContentFragment open() {
        signIn("u2", "h2", "Vikram");
        CreateVideoContentFragment fragment = new CreateVideoContentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("group_id", "g1");
        show(fragment, arguments);
        Spinner clubs = view(fragment, ResourceIds.spinnerSelectClub);
        // The group_id argument preselects a club; the wait holds until the spinner has its
        // adapter and shows index 1, the position g1 takes.
        waitFor("the joined clubs", () -> clubs.getAdapter() != null && clubs.getSelectedItemPosition() == 1);
        // Text is entered first, so each test starts from a draft that lacks only its video.
        type(view(fragment, ResourceIds.videoPostText), "Intervals");
        return fragment;
    }

    @Test
    public void pickedVideoIsUploadedAndPostedInTheChosenClub() throws IOException {
        CommunityFragment tab = openCommunityTab();
        tab.requireView().findViewById(R.id.fab_huddleFeed).performClick();
        tab.requireView().findViewById(R.id.fab_huddle_video_Post).performClick();
        CreateVideoContentFragment fragment = waitForFragment(home, CreateVideoContentFragment.class);
        Spinner clubs = view(fragment, ResourceIds.spinnerSelectClub);
        // Three entries are listed; selecting index 1 chooses g1, which the stored post's group is
        // checked against below.
        waitFor("the joined clubs", () -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 3);
        clubs.setSelection(1);
        type(view(fragment, ResourceIds.videoPostText), "Hill repeats");
        // 120,599 ms is 2.0099 minutes, floored to 2.00: within the limit.
        File hills = clip("hills.mp4", 120_599);
        pick(fragment, hills);
        waitFor("the upload", () -> view(fragment, ResourceIds.tvUploadedSuccess).getVisibility() == View.VISIBLE);
        // Read after success: the title is still expected to show a whole-number percentage.
        assertTrue(((TextView) view(fragment, ResourceIds.tvUploadingTitle)).getText().toString().matches("Uploading \\d+%"));
        tap(view(fragment, ResourceIds.videoPlay));
        // Play starts the inline ExoPlayer on the screen itself rather than another activity.
        assertTrue(((PlayerView) view(fragment, ResourceIds.videoPlayer)).getPlayer().getPlayWhenReady());
        tap(view(fragment, ResourceIds.exoMaximize));
        // Before publishing, full screen plays the local file, so the extra is the picked file's
        // own path.
        assertEquals(hills.getPath(), nextActivity(home).getStringExtra("video_url"));
        tap(view(fragment, ResourceIds.txvPublish));
        // The request log holds method-and-path strings, so the post is awaited by its exact
        // entry.
        waitFor("the post", () -> backend.requests().contains("POST /api/v1/posts"));

        // Element 0 of the signed-in user's posts is taken as the one just published.
        JsonObject post = community("/users/h1/posts").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Hill repeats", post.get("content").getAsString());
        assertEquals("g1", post.getAsJsonObject("group").get("_id").getAsString());
        String url = post.getAsJsonArray("videos").get(0).getAsJsonObject().get("original").getAsString();
        // open(url) is not the no-argument open() above but an overload taking a String; byte
        // equality with CLIP shows the upload sent the file unchanged.
        try (InputStream video = open(url)) {
            assertArrayEquals(CLIP, video.readAllBytes());
        }
        // Publishing leads back to the community tab, where the feed is then polled for the new
        // post's row.
        CommunityFragment back = waitForFragment(home, CommunityFragment.class);
        waitFor("the feed shows the video post", () -> {
            try {
                // row throws AssertionError while the post has no row yet; catching it keeps the
                // wait polling instead of failing the test.
                return row(back, post.get("_id").getAsString()).findViewById(ResourceIds.lytVideoFrame).getVisibility() == View.VISIBLE;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    @Test
    public void videoOfAnotherFormatTooLongOrTooLargeIsRefused() throws IOException {
        CreateVideoContentFragment fragment = open();
        // Requests made before this point are excluded, so only the three picks are checked for an
        // upload.
        int sent = backend.requests().size();
        // Only ten seconds long, so the .avi format alone is what gets refused.
        pick(fragment, clip("run.avi", 10_000));
        confirmDialog(fragment, "This video format is not supported");
        // 120,600 ms is 2.01 minutes, one millisecond past the accepted 120,599, and is refused.
        pick(fragment, clip("long.mp4", 120_600));
        confirmDialog(fragment, "The video must be at most 2 minutes long");
        // Short enough to pass the duration check, so only its size can be refused.
        File large = clip("large.mp4", 10_000);
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // setLength grows the 256-byte file to 524,288,000 bytes (500 × 1024 × 1024); exactly
            // 500 MB is refused because the video must be smaller.
            file.setLength(500L * 1024 * 1024);
        }
        pick(fragment, large);
        confirmDialog(fragment, "The video must be smaller than 500 MB");
        assertFalse(backend.requests().subList(sent, backend.requests().size()).contains("POST /api/v1/uploads/posts"));
        // After all three refusals the add-video area is still offered.
        assertEquals(View.VISIBLE, view(fragment, ResourceIds.clAddVideo).getVisibility());
    }

    @Test
    public void failedUploadIsDiscardedOrRetried() throws IOException {
        CreateVideoContentFragment fragment = open();
        // Two failures are queued: the first upload (the pick) and the second (the recording)
        // fail, so only the retry's third upload succeeds.
        backend.failNext("/api/v1/uploads/posts", 2);
        pick(fragment, clip("run.mp4", 30_000));
        waitFor("the failure", () -> view(fragment, ResourceIds.tvDiscardUpload).getVisibility() == View.VISIBLE);
        tap(view(fragment, ResourceIds.tvDiscardUpload));
        // Discarding asks for confirmation through the same error dialog before the video is
        // removed.
        confirmDialog(fragment, "Stop uploading this video?");
        assertEquals(View.VISIBLE, view(fragment, ResourceIds.clAddVideo).getVisibility());
        assertEquals(View.GONE, view(fragment, ResourceIds.lytVideoFrame).getVisibility());

        record(fragment, 30_000);
        waitFor("the failure", () -> view(fragment, ResourceIds.tvRetryUpload).getVisibility() == View.VISIBLE);
        // Publish stays disabled while the post has no uploaded video.
        assertFalse(view(fragment, ResourceIds.txvPublish).isEnabled());
        tap(view(fragment, ResourceIds.tvRetryUpload));
        waitFor("the upload", () -> view(fragment, ResourceIds.tvUploadedSuccess).getVisibility() == View.VISIBLE);
        assertTrue(view(fragment, ResourceIds.txvPublish).isEnabled());
        tap(view(fragment, ResourceIds.imvClear));
        // Removing an uploaded video also asks first, and afterwards publish is disabled again.
        confirmDialog(fragment, "Remove this video from the post?");
        assertFalse(view(fragment, ResourceIds.txvPublish).isEnabled());
    }

    @Test
    public void aVideoRecordedWhileTheScreenIsRecreatedIsUploaded() throws IOException {
        signIn("u2", "h2", "Vikram");
        Bundle arguments = new Bundle();
        arguments.putString("group_id", "g1");
        // captureWhileRecreated gets a callback that fills the camera's output file with a
        // 30-second clip; the screen it returns is the one to check after the recreation.
        Fragment shown = captureWhileRecreated(showRecreatable(new CreateVideoContentFragment(), arguments),
                ResourceIds.clAddVideo, MediaStore.ACTION_VIDEO_CAPTURE, file -> clip(file, 30_000));
        waitFor("the upload", () -> view(shown, ResourceIds.tvUploadedSuccess).getVisibility() == View.VISIBLE);
    }
}
