/*
 * Edits the signed-in user's sports. The sports and levels tables are filled first so that names
 * can show. The screen opened from the profile card lists two sports, and the toolbar's add action
 * starts the onboarding picker. Removing the first row drops one sport, and trying to remove the
 * only one left brings up a dialog and keeps that sport. Save is then checked through the home
 * event bus and the profile POST.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceFragment;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import in.decathlon.allforsport.home.HomeEventBus;

import org.junit.Test;

/** Job 6: the sports preferences with their levels; add through the sport picker, the last sport stays, save. */
public class SportsPreferencesTest extends ProfileTest {

    /**
     * findViewHolderForAdapterPosition answers null for a row that is not laid out, so this suits
     * only rows already on screen.
     */
    private static View row(EditSportsPreferenceFragment sports, int position) {
        RecyclerView list = sports.requireView().findViewById(R.id.selectedSports);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void levelsAreChangedSportsRemovedAndTheListSaved() {
        syncSportsAndGenericData();
        FragmentActivity home = openProfileTab();
        EditSportsPreferenceFragment sports = openFromProfile(home, R.id.cv_sportsPref, EditSportsPreferenceFragment.class);
        waitFor("the sports show", () -> visibleTexts(sports.requireView()).contains("Running"));
        assertTrue(visibleTexts(sports.requireView()).contains("Badminton"));
        assertTrue(((RadioButton) row(sports, 1).findViewById(R.id.radioBtnIntermediate)).isChecked());

        ((Toolbar) sports.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        Intent picker = nextStartedActivity(home);
        assertEquals(OnBoardingActivity.class.getName(), picker.getComponent().getClassName());

        row(sports, 0).findViewById(R.id.txvRemoveSport).performClick();
        waitFor("badminton is removed", () -> !visibleTexts(sports.requireView()).contains("Badminton"));
        // After the removal, the remaining sport moves to row 0; its level is set to beginner
        // before the last-sport check.
        row(sports, 0).findViewById(R.id.radioBtnBeginner).performClick();
        row(sports, 0).findViewById(R.id.txvRemoveSport).performClick();
        waitFor("the last sport is kept", () -> sports.getParentFragmentManager().findFragmentByTag(CustomDialogWithOkOnly.TAG) != null);
        assertTrue(visibleTexts(sports.requireView()).contains("Running"));

        // Subscribing before the click makes sure the event is caught. The copy-on-write list
        // allows adds from another thread while waitFor reads, and dispose keeps this listener out
        // of later tests.
        List<String> events = new CopyOnWriteArrayList<>();
        Disposable subscription = HomeEventBus.instance.toFlowable().subscribe(event -> events.add(event.getEvent()));
        sports.requireView().findViewById(R.id.save).performClick();
        waitFor("the sports are saved", () -> events.contains("user_sports_changed"));
        subscription.dispose();
        assertTrue(backend.requests().contains("POST /india_platform/bff/v1/users/profile"));
    }
}
