package in.decathlon.allforsport.home.profile;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.Room;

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
        AppDatabase database = database();
        database.getUserInfoDao().insertUserInfo(new UserInfo(email, "Asha", "Rao", "",
                "1994-03-12", "+91", "g2", "en", "9000000001", "card1")).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession("u1"));
        preferences().setAppState(3);
        preferences().setEmail("asha@mail.example");
        preferences().setMobileNumber("9000000001");
    }

    /**
     * Hosts the More tab's graph as HomeViewModelActivity's tab machinery does (a NavHostFragment of
     * nav_profile), signed in. Home's other tab graphs have no start destination on main yet, so the
     * home activity itself can't be started here.
     */
    protected static FragmentActivity openProfileTab() {
        signIn("asha@mail.example");
        return showProfileTab();
    }

    protected static FragmentActivity showProfileTab() {
        FragmentActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment host = NavHostFragment.create(R.navigation.nav_profile);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commitNow();
        waitFor("the profile shows", () -> current(home) instanceof ProfileFragment
                && current(home).getView() != null && visibleTexts(current(home).getView()).contains("ASHA RAO"));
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
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            if (host instanceof NavHostFragment) {
                return host.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        return null;
    }

    protected static void click(Fragment fragment, int id) {
        View view = fragment.requireView().findViewById(id);
        view.performClick();
    }
}
