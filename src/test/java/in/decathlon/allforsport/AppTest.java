package in.decathlon.allforsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendStub;

/**
 * Base of the app's tests: starts the backend stand-in on loopback and sets
 * {@code allforsport.backend} before Robolectric creates the App (BeforeClass runs first), so every
 * request the app makes goes to the stand-in. Also holds small helpers to launch and read screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendStub backend;
    /** Ports the stand-ins of this JVM's classes held: the apps of earlier classes stay alive and send there. */
    private static final Set<Integer> usedPorts = new HashSet<>();

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendStub.start(0);
        while (!usedPorts.add(URI.create(backend.baseUrl()).getPort())) {
            BackendStub reused = backend;
            backend = BackendStub.start(0);
            reused.close();
        }
        System.setProperty("allforsport.backend", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("allforsport.backend");
        backend.close();
    }

    /**
     * Android creates the manifest's content providers as the process starts (FirebaseInitProvider
     * starts Firebase there); Robolectric creates them only on first use, so each is used here.
     */
    @Before
    public void createContentProviders() throws PackageManager.NameNotFoundException {
        PackageInfo info = context().getPackageManager()
                .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            ContentProviderClient client = context().getContentResolver().acquireContentProviderClient(provider.authority);
            if (client != null) client.close();
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** An intent for the manifest's launcher activity, found through the package manager. */
    protected static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(main, 0);
        assertFalse("the manifest names no launcher activity", found.isEmpty());
        ActivityInfo launcher = found.get(0).activityInfo;
        return main.setClassName(launcher.packageName, launcher.name);
    }

    /** Creates, starts and resumes the activity the intent names. */
    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the services the app asked to start (Robolectric only records startService). */
    protected static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started (from any thread) within 10 s. */
    protected static Intent nextStartedActivity(Activity from) {
        Intent[] next = new Intent[1];
        waitFor("the activity " + from.getClass().getSimpleName() + " opens",
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the camera app from the add button's source dialog; answers the capture request it was started with. */
    protected static Intent openCamera(Fragment fragment, int addButton, String action) {
        // FileProvider keeps the folders it read first for the whole run: this test's are read anew.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(action), cameraApp);
        fragment.requireView().findViewById(addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> dialogs = fragment.getChildFragmentManager().getFragments();
        dialogs.get(dialogs.size() - 1).requireView().findViewById(ResourceIds.cameraImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
    }

    /** What the camera app writes to the file the screen gave it. */
    protected interface Camera {
        void write(File file) throws IOException;
    }

    /**
     * Takes a photo or video with the camera app, which is open while the host is recreated (as a
     * rotation or a restored process does). Answers the screen shown once the camera's result has
     * reached it.
     */
    protected static Fragment captureWhileRecreated(ActivityController<? extends FragmentActivity> host, int addButton, String action, Camera camera) throws IOException {
        File folder = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        List<File> before = Arrays.asList(folder.listFiles());
        Intent capture = openCamera(host.get().getSupportFragmentManager().findFragmentById(android.R.id.content), addButton, action);
        List<File> made = new ArrayList<>(Arrays.asList(folder.listFiles()));
        made.removeAll(before);
        assertEquals(1, made.size());
        camera.write(made.get(0));
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(host.get()).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting: " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under root (an empty field gives its hint in brackets). */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
