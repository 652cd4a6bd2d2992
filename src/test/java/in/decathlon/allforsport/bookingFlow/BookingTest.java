package in.decathlon.allforsport.bookingFlow;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;

/**
 * Helpers of the booking tests: a signed-in user, the flow opened as service details open it, taps.
 * A tall screen shows every row of a step at once.
 */
@Config(qualifiers = "w411dp-h2400dp")
abstract class BookingTest extends AppTest {

    /** Asha (u1) signed in, with one junior. */
    static void signIn() {
        signIn(new UserInfo("asha@mail.example", "Asha", "Rao", "", "1994-03-12", "+91", "g2", "en", "9000000001", "card1"), "u1");
    }

    /** Vikram (u2) signed in, with one junior: a second user, whose bookings are not Asha's. */
    static void signInVikram() {
        signIn(new UserInfo("vikram@mail.example", "Vikram", "Shah", "", "1988-11-02", "+91", "g1", "en", "9000000002", "card2"), "u2");
    }

    private static void signIn(UserInfo user, String userId) {
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getUserInfoDao().insertUserInfo(user).blockingGet();
        database.getJuniorDao().insert(new ArrayList<>(Arrays.asList(new JuniorInfo("j1", "Kiran", "2016-05-01", "g1")))).blockingGet();
        database.close();
        new AppPreferences(new EncryptedPreferences(context()), context()).setNebulaAuthToken(backend.openSession(userId));
    }

    /** The booking flow of a service, opened with the intent that service details build. */
    static FragmentActivity open(int slotType, String serviceId, long startTime) {
        signIn();
        return start(slotType, serviceId, startTime);
    }

    /** The booking flow of a service for the user signed in. */
    static FragmentActivity start(int slotType, String serviceId, long startTime) {
        BookingSlot slot = new BookingSlot(slotType, serviceId, "", "Service " + serviceId, "14 Mar", "06:30 AM - 09:30 AM",
                "Bengaluru", startTime, startTime, new ArrayList<>(), "", "");
        ArrayList<DaySlot> schedule = new ArrayList<>(Arrays.asList(new DaySlot("Monday", "06:00 AM-07:00 AM")));
        Intent intent = BookingActivity.createIntent(slot, schedule, context(), "fitness");
        if (slotType == 3) {
            intent.putExtra("weekdays_name", "Mon - Sun").putExtra("Holidays_name", new ArrayList<String>());
        }
        controller = Robolectric.buildActivity(BookingActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static ActivityController<BookingActivity> controller;

    /** The flow's buses outlive an activity: each test's activity goes away with it. */
    @After
    public void closeFlow() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** The step the flow shows. */
    static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.events_booking_nav_frag)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void waitForStep(FragmentActivity activity, Class<? extends Fragment> type) {
        waitFor(type.getSimpleName() + " shows", () -> {
            idle();
            return type.isInstance(step(activity)) && step(activity).getView() != null;
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The shown text view whose text is this, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View screen(FragmentActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the text shows, then answers its view. */
    static TextView shown(FragmentActivity activity, String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (text(screen(activity), text) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("\"" + text + "\" not shown; shown: " + visibleTexts(screen(activity)));
            }
            idle();
        }
        return text(screen(activity), text);
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tapId(FragmentActivity activity, int id) {
        tap(step(activity).requireView().findViewById(id));
    }

    /** A device's provider (calendar, contacts) where Robolectric has none: answers queries with its rows, keeps inserts. */
    public static final class DeviceProvider extends ContentProvider {
        MatrixCursor rows;
        final List<ContentValues> inserted = new ArrayList<>();

        /** Registered for the authority, answering queries with rows of these columns. */
        static DeviceProvider register(String authority, String... columns) {
            DeviceProvider provider = Robolectric.setupContentProvider(DeviceProvider.class, authority);
            provider.rows = new MatrixCursor(columns);
            return provider;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
