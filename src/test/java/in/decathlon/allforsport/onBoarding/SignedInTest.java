package in.decathlon.allforsport.onBoarding;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.Room;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.common.view.SportsItemView;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Tests of the sport picker and the junior form: the user u1 of the stand-in is signed in and
 * stored locally, with the seeded junior j1, and the sports and generic data are synced as the
 * splash syncs them. The screen is tall enough to show every seeded sport.
 */
@Config(qualifiers = "w400dp-h1000dp")
public abstract class SignedInTest extends AppTest {
    protected AppDatabase database;
    private final List<ActivityController<OnBoardingActivity>> pickers = new ArrayList<>();

    @Before
    public void signInAndSync() {
        database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        new AppPreferences(new EncryptedPreferences(context()), context()).setNebulaAuthToken(backend.openSession("u1"));
        database.getUserInfoDao().insertUserInfo(new UserInfo("asha@mail.example", "Asha", "Rao", "",
                "1994-03-12", "+91", "female", "en", "9000000001", "card1")).blockingGet();
        JuniorInfo junior = new JuniorInfo("j1", "Mira", "2016-05-04", "g2");
        junior.setLastName("Rao");
        junior.setSports("sp4");
        junior.setLevels("l1");
        ArrayList<JuniorInfo> juniors = new ArrayList<>();
        juniors.add(junior);
        database.getJuniorDao().insert(juniors).blockingGet();
        Robolectric.buildService(SportsGenericDataService.class,
                new Intent(context(), SportsGenericDataService.class)).create().startCommand(0, 1);
        waitFor("sports and genders stored", () -> database.getSportsDao().getAllSports().blockingGet().size() == 6
                && database.getGenericDataDao().getDataByType("gender").blockingGet().size() == 3);
    }

    /** Ends the pickers as Android would, so that their view models leave the onboarding bus. */
    @After
    public void closePickersAndDatabase() {
        for (ActivityController<OnBoardingActivity> picker : pickers) picker.pause().stop().destroy();
        database.close();
    }

    /** Opens the sport picker with the intent its callers build; it is destroyed after the test. */
    protected OnBoardingActivity launchPicker(Intent intent) {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class, intent);
        pickers.add(controller);
        controller.setup();
        waitFor("the picker shows", () -> true);
        return controller.get();
    }

    /** The stand-in's answer to a platform GET of this path, as the signed-in user u1. */
    protected static JsonObject platform(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        connection.setRequestProperty("x-api-key", "stub-platform-key");
        connection.setRequestProperty("Authorization", new AppPreferences(new EncryptedPreferences(context()), context()).getNebulaAuthToken());
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The sport cards the screen shows, found by their names. */
    protected static SportsItemView sportCard(Activity activity, String name) {
        List<SportsItemView> cards = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), cards);
        for (SportsItemView card : cards) {
            if (card.getText().equals(name)) return card;
        }
        return null;
    }

    private static void collect(View view, List<SportsItemView> cards) {
        if (view instanceof SportsItemView && view.isShown()) cards.add((SportsItemView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), cards);
        }
    }

    /** Taps the named sport card, once the screen shows it. */
    protected static void tapSport(Activity activity, String name) {
        waitFor(name + " is shown", () -> sportCard(activity, name) != null);
        sportCard(activity, name).findViewById(R.id.root_layout).performClick();
    }
}
