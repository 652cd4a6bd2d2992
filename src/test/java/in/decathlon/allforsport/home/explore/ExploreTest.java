package in.decathlon.allforsport.home.explore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.bottomnavigation.BottomNavigationView;


import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import java.util.Arrays;
import java.util.List;

/** The explore screens as a signed-in user reaches them: home, then the Activities tab. */
public abstract class ExploreTest extends AppTest {
    protected FragmentActivity home;

    protected static AppPreferences preferences() {
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    /** Seeded user u1, stored as the splash leaves a signed-in user, at a fixed location. */
    protected static void signIn() {
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getUserInfoDao().insertUserInfo(new UserInfo("asha@mail.example", "Asha", "Rao", "",
                "1994-03-12", "+91", "g2", "en", "9000000001", "card1")).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession("u1"));
        preferences().setAppState(3);
        preferences().setLatitude(12.97);
        preferences().setLongitude(77.59);
    }

    /**
     * The app started as a signed-in user: the splash syncs the sports and the profile and opens
     * home, then the Activities tab is selected; answers the tab's first screen.
     */
    protected Fragment openExploreTab() {
        signIn();
        Activity splash = launch(launcherIntent());
        runStartedServices();
        Intent next = nextStartedActivity(splash);
        // The sports list the splash syncs once a day, as an earlier sync left it.
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getSportsDao().insert(Arrays.asList(new SportsData("sp1", "Running", "", "fitness"),
                new SportsData("sp2", "Badminton", "", "racket sports"))).blockingGet();
        database.close();
        home = (FragmentActivity) launch(next);
        home.<BottomNavigationView>findViewById(R.id.bottomNavigation).setSelectedItemId(R.id.nav_explore);
        return waitForScreen(ExploreFragment.class);
    }

    /** The screen shown in the selected tab once it is of this type. */
    protected <T extends Fragment> T waitForScreen(Class<T> type) {
        Fragment[] shown = new Fragment[1];
        waitFor(type.getSimpleName() + " is shown", () -> {
            Fragment host = home.getSupportFragmentManager().getPrimaryNavigationFragment();
            shown[0] = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
            return type.isInstance(shown[0]) && shown[0].getView() != null;
        });
        return type.cast(shown[0]);
    }

    protected static void waitForText(View root, String text) {
        waitFor("\"" + text + "\" is shown in " + visibleTexts(root), () -> {
            layOut(root.getRootView());
            return visibleTexts(root).contains(text);
        });
    }

    /** Measures and lays out the window as a phone screen would, so that lists bind their rows. */
    protected static void layOut(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** Taps the row of a list that shows this text. */
    protected static void clickRow(RecyclerView list, String text) {
        waitFor("a row shows \"" + text + "\" in " + visibleTexts(list), () -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        layOut(list.getRootView());
        return null;
    }

    /** Waits until a row of the list that shows this name shows its like ticked, with this count. */
    protected static void waitForLike(RecyclerView list, String name, String count) {
        waitFor("the list shows the new like count", () -> {
            layOut(list.getRootView());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                AppCompatCheckBox rowLike = row.findViewById(R.id.tv_event_like);
                if (visibleTexts(row).contains(name) && rowLike.isChecked()) {
                    return count.contentEquals(rowLike.getText());
                }
            }
            return false;
        });
    }

    protected static List<String> requests() {
        return backend.requests();
    }
}
