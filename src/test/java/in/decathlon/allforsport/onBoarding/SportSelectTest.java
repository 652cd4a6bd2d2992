/*
 * Drives the onboarding picker through three flows on top of the signed-in setup: saving a
 * junior's sports, saving a male user's sports, and the category strip's dot that follows the
 * picks. The checks read the backend's recorded requests, the local Room database and the events
 * published on two app-wide event buses, which the test collects through subscriptions that are
 * disposed after each test.
 */
package in.decathlon.allforsport.onBoarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.home.HomeCommunityEvents;
import in.decathlon.allforsport.home.HomeEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

/** Job: choose sports from the local table by category and save them, here for a junior. */
public class SportSelectTest extends SignedInTest {
    /**
     * A copy-on-write list lets the bus callbacks add events while an assertion iterates over it
     * without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @After
    public void unsubscribe() {
        // Both buses are shared singletons, so without disposing here their subscriptions would
        // keep adding events after the test has ended.
        subscriptions.dispose();
    }

    @Test
    public void juniorSportsAreSavedOnThePlatformAndLocally() {
        // The subscriptions are made before the picker is launched so that no event published when
        // Done is pressed is missed.
        subscriptions.add(HomeEventBus.instance.toFlowable().subscribe(event -> events.add(event.getEvent())));
        subscriptions.add(HomeCommunityEvents.INSTANCE.toFlowable().subscribe(event -> events.add(event.getEvent())));
        // As the junior's profile opens it to add a sport.
        Activity picker = launchPicker(OnBoardingActivity.Companion.createIntent(context(), true, true, null, true, "j1"));
        tapSport(picker, "Badminton");
        waitFor("Done is enabled", () -> picker.findViewById(ResourceIds.btnDone).isEnabled());
        picker.findViewById(ResourceIds.btnDone).performClick();
        waitFor("the picker closes", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The junior's sports are saved with a PUT to that junior's profile path, while the user's
        // own sports in the next test go out as a POST to the users profile path.
        assertTrue(backend.requests().contains("PUT /india_platform/bff/v1/juniors/j1/profile"));
        String sports = database.getJuniorDao().getJuniorFromID("j1").blockingGet().getSports();
        // The stored sports are one string, so the picks are checked as substrings; sp2 must be
        // present and sp4 absent, and the string itself is the failure message.
        assertTrue(sports, sports.contains("sp2") && !sports.contains("sp4"));
        assertTrue(events.contains("junior_sports_changed") && events.contains("refresh_SPORT_PREF"));
    }

    @Test
    public void aMaleUsersSportsAreSavedWithTheMaleGender() throws IOException {
        // The stored user is changed and written back before the picker opens, so the save that
        // follows starts from a male gender with one existing sport and level.
        UserInfo user = database.getUserInfoDao().getUserInfo().blockingGet();
        user.setGender("male");
        user.setSports("sp1;");
        user.setLevels("l2;");
        database.getUserInfoDao().update(user).blockingGet();
        Activity picker = launchPicker(OnBoardingActivity.Companion.createIntent(context(), true, true, null, false, null));
        tapSport(picker, "Yoga");
        waitFor("Done is enabled", () -> picker.findViewById(ResourceIds.btnDone).isEnabled());
        picker.findViewById(ResourceIds.btnDone).performClick();
        waitFor("the profile is saved", () -> backend.requests().contains("POST /india_platform/bff/v1/users/profile"));
        // The gender goes to the platform as an id: the body received for the profile path must
        // carry g1 for the stored value "male".
        assertEquals("g1", platform("/india_platform/bff/v1/users/profile").get("gender_id").getAsString());
    }

    @Test
    public void categoryIsMarkedWhileOneOfItsSportsIsPicked() {
        Activity picker = launchPicker(OnBoardingActivity.Companion.createIntent(context(), true, false, null, false, null));
        View fitness = categoryCard(picker, "Fitness");
        // INVISIBLE, not GONE, is the unmarked state of the dot, so the assertions compare against
        // that exact constant.
        assertEquals(View.INVISIBLE, fitness.findViewById(ResourceIds.dot).getVisibility());
        tapSport(picker, "Yoga");
        waitFor("Fitness is marked", () -> categoryCard(picker, "Fitness").findViewById(ResourceIds.dot).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, categoryCard(picker, "Team Sports").findViewById(ResourceIds.dot).getVisibility());
        // Tapping the same sport a second time unpicks it, which must clear the Fitness dot and,
        // with no picks left, disable Done again.
        tapSport(picker, "Yoga");
        waitFor("Fitness is unmarked", () -> categoryCard(picker, "Fitness").findViewById(ResourceIds.dot).getVisibility() == View.INVISIBLE);
        waitFor("Done is disabled", () -> !picker.findViewById(ResourceIds.btnDone).isEnabled());
        assertFalse(picker.findViewById(ResourceIds.btnDone).isEnabled());
    }

    /** The category strip's card of this name. */
    private static View categoryCard(Activity picker, String name) {
        ViewGroup strip = picker.findViewById(ResourceIds.categoriesListView);
        // Waits until the strip is populated; otherwise the loop would see no children and throw
        // straight away.
        waitFor("the categories are shown", () -> strip.getChildCount() > 0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View card = strip.getChildAt(i);
            // The first card whose radio-button label equals the name is returned; an unknown name
            // ends in the AssertionError below.
            if (name.equals(((TextView) card.findViewById(ResourceIds.catRadioButton)).getText().toString())) return card;
        }
        throw new AssertionError("no category " + name);
    }
}
