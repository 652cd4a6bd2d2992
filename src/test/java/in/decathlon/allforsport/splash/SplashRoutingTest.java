/*
 * Launches the splash with different stored states and checks which screen it starts next, which
 * app state it stores and which backend calls it makes. A signed-in state is built by writing a
 * user row into the app's Room database, opening a backend session, and storing that session's
 * token and app state 3. A rooted device is simulated only through the build tags.
 */
package in.decathlon.allforsport.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.util.Collections;

import androidx.room.Room;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

/** Job: the splash routes by the stored app state, and blocks a rooted device. */
public class SplashRoutingTest extends AppTest {

    private static AppPreferences preferences() {
        // Each call builds a new preferences object over the app's encrypted store, so a value set
        // here is the one the splash reads, and a value the splash writes is read back here.
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    private static String nextScreen() {
        return nextStartedActivity(launch(launcherIntent())).getComponent().getClassName();
    }

    /** A signed-in user stored with this first name, past the login state. */
    private static void signIn(String firstName) {
        // allowMainThreadQueries lets the test insert without a background thread; the database is
        // closed right away so the app opens it again by the same name.
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getUserInfoDao().insertUserInfo(new UserInfo("asha@mail.example", firstName, "Rao", "",
                "1994-03-12", "+91", "g2", "en", "9000000001", "card1")).blockingGet();
        database.close();
        // The stored token is the whole "Bearer ..." value the backend returns, which the backend
        // later looks up to accept platform calls.
        preferences().setNebulaAuthToken(backend.openSession("u1"));
        preferences().setAppState(3);
    }

    @Test
    public void userWithoutNameOpensOnboarding() {
        // An empty first name sends the user back to onboarding and moves the stored state from 3
        // to 2.
        signIn("");
        assertEquals(OnBoardingActivity.class.getName(), nextScreen());
        assertEquals(2, preferences().getAppState());
    }

    @Test
    public void signedInUserIsCheckedAgainstTheProfileAndOpensHome() {
        signIn("Asha");
        assertEquals(HomeViewModelActivity.class.getName(), nextScreen());
        // Routed once: a second routing would check the profile again and open home twice.
        assertEquals(1, Collections.frequency(backend.requests(), "GET /india_platform/bff/v1/users/profile"));
        assertEquals(5, preferences().getAppState());
    }

    @Test
    public void rootedDeviceOnlyShowsTheExitDialog() {
        // Adding test-keys to the build tags is the only change from a normal launch, and it alone
        // must trigger the exit dialog.
        ShadowBuild.setTags("release-keys,test-keys");
        Activity splash = launch(launcherIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Exit"));
        // Every service the splash started is drained and none may be the sports data service;
        // after that no activity may have been started at all.
        for (Intent service; (service = shadowOf(splash).getNextStartedService()) != null; ) {
            assertNotEquals(SportsGenericDataService.class.getName(), service.getComponent().getClassName());
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
