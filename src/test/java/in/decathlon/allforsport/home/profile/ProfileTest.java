package in.decathlon.allforsport.home.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

/** Reaches the profile tab as the app does: a signed-in user starts the app, home opens, the More tab is selected. */
public abstract class ProfileTest extends AppTest {

    protected static AppPreferences preferences() {
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    protected static AppDatabase database() {
        return Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
    }

    /** The seeded user u1 (Asha Rao), stored with this e-mail and signed in past the login state. */
    protected static void signIn(String email) {
        UserInfo user = new UserInfo(email, "Asha", "Rao", "", "1994-03-12", "+91", "female", "en", "9000000001", "card1");
        user.setSports("sp1;sp2");
        user.setLevels("l2;l1");
        signIn(user, "u1", "asha@mail.example");
    }

    /** A seeded user, stored on the device and signed in past the login state. */
    protected static void signIn(UserInfo user, String userId, String email) {
        AppDatabase database = database();
        database.getUserInfoDao().insertUserInfo(user).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession(userId));
        preferences().setAppState(3);
        preferences().setEmail(email);
        preferences().setMobileNumber(user.getMobileNumber());
    }

    protected static FragmentActivity openProfileTab() {
        signIn("asha@mail.example");
        return showProfileTab();
    }

    /** Starts the app signed in, lets the splash open home, and selects the More tab. */
    protected static FragmentActivity showProfileTab() {
        return showProfileTab("ASHA RAO");
    }

    /** As above, for the signed-in user whose name the profile shows. */
    protected static FragmentActivity showProfileTab(String name) {
        FragmentActivity home = (FragmentActivity) launch(nextStartedActivity(launch(launcherIntent())));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_profile);
        waitFor("the profile shows", () -> current(home) instanceof ProfileFragment
                && current(home).getView() != null && visibleTexts(current(home).getView()).contains(name));
        // Home's own prompts (the add-junior popup) are not this area's.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** Fills the sports and generic-data tables as the splash's background sync does. */
    protected static void syncSportsAndGenericData() {
        Robolectric.buildService(SportsGenericDataService.class,
                new Intent(context(), SportsGenericDataService.class)).create().startCommand(0, 1);
        AppDatabase database = database();
        waitFor("the sports and levels are stored", () -> !database.getSportsDao().getAllSports().blockingGet().isEmpty()
                && !database.getGenericDataDao().getDataByType("level").blockingGet().isEmpty());
        database.close();
    }

    /** A junior of u1 stored on the device, as seeded on the stand-in. */
    protected static JuniorInfo junior(String id, String firstName, String dateOfBirth, String gender, String sports, String levels) {
        JuniorInfo junior = new JuniorInfo(id, firstName, dateOfBirth, gender);
        junior.setLastName("Rao");
        junior.setSports(sports);
        junior.setLevels(levels);
        return junior;
    }

    protected static void storeJuniors(JuniorInfo... juniors) {
        AppDatabase database = database();
        database.getJuniorDao().insert(new ArrayList<>(Arrays.asList(juniors))).blockingGet();
        database.close();
    }

    /** Taps the profile card or link with this id and waits for the screen of this type. */
    protected static <T extends Fragment> T openFromProfile(FragmentActivity home, int id, Class<T> screen) {
        click(current(home), id);
        waitFor(screen.getSimpleName() + " shows", () -> screen.isInstance(current(home)) && current(home).getView() != null);
        return screen.cast(current(home));
    }

    /** The fragment the shown tab's host shows. */
    protected static Fragment current(FragmentActivity home) {
        Fragment host = home.getSupportFragmentManager().getPrimaryNavigationFragment();
        return host instanceof NavHostFragment ? host.getChildFragmentManager().getPrimaryNavigationFragment() : null;
    }

    protected static void click(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        view.performClick();
    }
}
