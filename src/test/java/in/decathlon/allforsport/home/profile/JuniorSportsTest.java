/*
 * Opens the juniors list from the profile with one stored junior and taps its row to reach that
 * junior's sports screen. It then switches the first sport from beginner to professional and
 * saves. The save is observed on HomeEventBus: a subscriber collects event names, and the test
 * waits for "junior_sports_changed" before checking the backend request and the junior's stored
 * levels.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.HomeEventBus;
import in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditFragment;
import in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragment;
import io.reactivex.disposables.Disposable;

import org.junit.Test;

/** Job 8: a junior's sports, opened from the juniors list: load and save. */
public class JuniorSportsTest extends ProfileTest {

    @Test
    public void aJuniorsLevelIsChangedAndSaved() {
        syncSportsAndGenericData();
        // Junior j1 has one sport with level l1, which the first sport row shows as beginner.
        storeJuniors(junior("j1", "Mira", "2016-05-04", "g2", "sp4", "l1"));
        FragmentActivity home = openProfileTab();
        JuniorProfileMoreFragment juniors = openFromProfile(home, R.id.cv_addJunior, JuniorProfileMoreFragment.class);
        waitFor("the juniors show", () -> visibleTexts(juniors.requireView()).contains("Mira Rao"));
        ((RecyclerView) juniors.requireView().findViewById(R.id.lstJuniors)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the junior's sports show", () -> current(home) instanceof JuniorEditFragment && current(home).getView() != null
                && visibleTexts(current(home).requireView()).contains("Swimming"));
        JuniorEditFragment edit = (JuniorEditFragment) current(home);
        assertTrue(visibleTexts(edit.requireView()).contains("Mira Rao"));
        RecyclerView sports = edit.requireView().findViewById(R.id.selectedSports);
        assertTrue(((RadioButton) sports.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioBtnBeginner)).isChecked());

        sports.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioBtnProfessional).performClick();
        // A copy-on-write list, so that names added by the subscriber can be read safely by the
        // waiting condition.
        List<String> events = new CopyOnWriteArrayList<>();
        // The subscription is made before Save so the event is not missed, and it is disposed
        // after the wait so it does not outlive this test.
        Disposable subscription = HomeEventBus.instance.toFlowable().subscribe(event -> events.add(event.getEvent()));
        edit.requireView().findViewById(R.id.save).performClick();
        waitFor("the junior's sports are saved", () -> events.contains("junior_sports_changed"));
        subscription.dispose();
        assertTrue(backend.requests().contains("PUT /india_platform/bff/v1/juniors/j1/profile"));
        // Levels are stored as a list with a ";" after each entry, and professional replaces l1
        // with l3, giving "l3;".
        assertEquals("l3;", database().getJuniorDao().getJuniorFromID("j1").blockingGet().getLevels());
    }
}
