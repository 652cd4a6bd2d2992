package in.decathlon.allforsport.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.gson.JsonObject;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import java.lang.reflect.Field;
import java.util.List;

/** A signed-in user, and the home screen the splash opens for it. */
public abstract class HomeTest extends AppTest {

    protected static AppPreferences preferences() {
        return new AppPreferences(new EncryptedPreferences(context()), context());
    }

    /** Stores the seeded user u1 (encrypted, as the app stores it) and signs it in; the one-time prompts are done. */
    protected static void signIn(String email) {
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        UserInfo user = new UserInfo(email, "Asha", "Rao", "", "1994-03-12", "+91", "g2", "en", "9000000001", "card1");
        database.getUserInfoDao().insertUserInfo(CacheEncryptor.getInstance().encryptUserInfo(user, preferences())).blockingGet();
        database.close();
        preferences().setNebulaAuthToken(backend.openSession("u1"));
        preferences().setAppState(3);
        preferences().setRegistrationTracked(true);
        preferences().setJuniorPopupShown(true);
    }

    /**
     * Starts the app from its launcher and answers the screen the splash routes to (home), once the
     * services the splash started have run (they fetch the client token and the sports).
     */
    protected static Intent homeIntent() {
        Intent home = nextStartedActivity(launch(launcherIntent()));
        runStartedServices();
        waitFor("the client token is stored", () -> !preferences().getAuthToken().isEmpty());
        return home;
    }

    protected static HomeViewModelActivity launchHome() {
        return (HomeViewModelActivity) launch(homeIntent());
    }

    protected static RecyclerView feedList(HomeViewModelActivity home) {
        return home.findViewById(ResourceIds.lstHomeFeed);
    }

    /** The texts the home feed list shows, once it shows more than the greeting. */
    protected static List<String> feedTexts(HomeViewModelActivity home) {
        waitFor("the home feed shows its first page", () -> {
            RecyclerView list = feedList(home);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        return visibleTexts(feedList(home));
    }

    /** The shown view under root that holds a text view with this text, as a direct child of a list. */
    protected static View rowWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = rowWithText(group.getChildAt(i), text);
                if (found != null) return group instanceof RecyclerView ? group.getChildAt(i) : found;
            }
        }
        return null;
    }

    /** The stand-in publishes this Android version (as its operators would), in the seed it serves from. */
    protected static void publishAndroidVersion(String version, boolean force) {
        try {
            Field state = backend.getClass().getDeclaredField("state");
            state.setAccessible(true);
            Object backendState = state.get(backend);
            Field seed = backendState.getClass().getDeclaredField("seed");
            seed.setAccessible(true);
            JsonObject android = ((JsonObject) seed.get(backendState)).getAsJsonArray("apps_version").get(0).getAsJsonObject();
            android.addProperty("app_version", version);
            android.addProperty("is_force_upgrade", force);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
