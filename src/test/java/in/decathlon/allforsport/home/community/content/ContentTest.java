package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import in.decathlon.allforsport.home.community.CommunityTestBase;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the community content tests: the community tab as CommunityTestBase opens it, and a host
 * that shows one screen of the tab with the arguments its caller passes (for the rules' tests).
 */
public abstract class ContentTest extends CommunityTestBase {

    /** Hosts one community screen, as the community tab's navigation host does. */
    public static final class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Signs the seeded user in, with its community user's id stored as the community tab stores it. */
    protected static void signIn(String userId, String communityId, String firstName) {
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getUserInfoDao().insertUserInfo(new UserInfo(userId + "@mail.example", firstName, "Rao", "",
                "1994-03-12", "+91", "g2", "en", "9000000001", "card1")).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession(userId));
        preferences().setHuddleUserId(communityId);
        preferences().setAppState(5);
    }

    /** Shows the fragment with these arguments in a host activity; answers the host. */
    protected static Host show(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    protected static void type(View view, String text) {
        ((EditText) view).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in answers the signed-in user for this community path (GET). */
    protected static JsonElement community(String path) {
        try (InputStream in = open(backend.baseUrl() + "/api/v1" + path)) {
            return JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The body the stand-in serves at this address (GET, signed in). */
    protected static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", preferences().getNebulaAuthToken());
        return connection.getInputStream();
    }

    /** Shows the fragment with these arguments in a host that a test can recreate, as a rotation does. */
    protected static ActivityController<Host> showRecreatable(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Picks a photo from the gallery: the gallery answers the picked file. */
    protected static void pickPhoto(Fragment fragment, int addButton, String bytes) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(fragment.requireView().findViewById(addButton));
        Activity host = fragment.requireActivity();
        tap(fragment.getChildFragmentManager().getFragments().get(fragment.getChildFragmentManager().getFragments().size() - 1).requireView().findViewById(ResourceIds.galleryImage));
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg", context().getCacheDir());
        Files.write(photo.toPath(), bytes.getBytes(StandardCharsets.US_ASCII));
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }
}
