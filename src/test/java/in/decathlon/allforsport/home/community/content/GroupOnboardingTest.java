/*
 * Drives the group onboarding screen under Robolectric. A helper signs in with a group count of
 * zero, puts the community-user sync into an ended state in WorkManager, and switches home to the
 * community tab, where onboarding appears. One test selects a suggested group, joins it and
 * follows the success dialog back to the community tab, checking the groups the backend stores and
 * the saved group count. The other checks the heading of a search. An @After step prunes ended
 * work so later tests do not see it.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.jobmanager.TribeUserInfoFetchDataWorker;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.groupOnbaording.GroupJoinSuccessDialog;
import in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Job: group onboarding, reached from the community tab by a member of no group, suggests groups, joins the
 * selected ones and goes back to the community tab.
 */
public class GroupOnboardingTest extends ContentTest {

    /** The app's WorkManager outlives the test: the ended work must not tell later tests that the sync ended. */
    @After
    public void pruneEndedWork() throws Exception {
        // get() blocks until the pruning has finished, so the next test starts with no ended work
        // under the sync's tag.
        WorkManager.getInstance(context()).pruneWork().getResult().get();
    }

    /** From the community tab to the onboarding screen, as a member of no group. */
    private GroupOnboardingFragment openOnboarding() {
        signIn("asha@mail.example", "h1");
        // A stored count of zero is what makes the user a member of no group here.
        preferences().setGroupCount(0);
        // The community user's sync that sign-in started has ended: the screen waits for it by its tag.
        WorkManager work = WorkManager.getInstance(context());
        work.enqueue(new OneTimeWorkRequest.Builder(TribeUserInfoFetchDataWorker.class).addTag("tribe_user_info_fetch").build());
        // Cancelling right after enqueuing leaves the work under the tag in an ended state without
        // waiting for the worker to run.
        work.cancelAllWorkByTag("tribe_user_info_fetch");
        // Home is launched only after the sync state is set, so the screen finds it when it starts
        // waiting.
        home = launchHome();
        ((BottomNavigationView) home.findViewById(ResourceIds.bottomNavigation)).setSelectedItemId(R.id.nav_huddle);
        return waitForFragment(home, GroupOnboardingFragment.class);
    }

    @Test
    public void aMemberOfNoGroupJoinsTheSelectedGroup() {
        GroupOnboardingFragment onboarding = openOnboarding();
        RecyclerView groups = onboarding.requireView().findViewById(ResourceIds.groupList);
        waitFor("the suggested groups", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() >= 5);
        List<String> names = new ArrayList<>();
        View smashers = null;
        for (View row : rows(groups)) {
            TextView title = row.findViewById(ResourceIds.tvGroupTitle);
            // Rows without a title view are skipped rather than failing the scan.
            if (title == null) continue;
            names.add(title.getText().toString());
            // Only bound rows are scanned: if this group's row were off screen, smashers would
            // stay null.
            if (title.getText().toString().equals("Shuttle Smashers")) smashers = row;
        }
        assertTrue(names.containsAll(List.of("Bengaluru Runners", "Shuttle Smashers", "Trail Running Club")));
        tap(smashers);
        TextView proceed = onboarding.requireView().findViewById(ResourceIds.tvProceed);
        // Proceed is enabled once one group is selected.
        assertTrue(proceed.isEnabled());
        tap(proceed);
        waitFor("the success dialog", () -> find(home, GroupJoinSuccessDialog.class) != null);

        List<String> joined = new ArrayList<>();
        for (JsonElement group : community("/users/h1/groups").getAsJsonArray()) {
            joined.add(group.getAsJsonObject().get("_id").getAsString());
        }
        // g4 is the id expected for the group tapped; other groups may also be present, so only
        // membership is checked.
        assertTrue(joined.contains("g4"));
        // The saved count goes from 0 to 1 after joining one group.
        assertEquals(1, preferences().getGroupCount());

        tap(find(home, GroupJoinSuccessDialog.class).requireView().findViewById(ResourceIds.tvNext));
        CommunityFragment tab = waitForFragment(home, CommunityFragment.class);
        assertEquals(R.id.navigateCommunityFragment, nav(tab).getCurrentDestination().getId());
    }

    @Test
    public void aSearchIsHeadedWithItsQueryAndItsCount() {
        GroupOnboardingFragment onboarding = openOnboarding();
        ((EditText) onboarding.requireView().findViewById(ResourceIds.txvGroupSearch)).setText("shuttle");
        TextView heading = onboarding.requireView().findViewById(ResourceIds.tvSearchResult);
        // The heading repeats the query as typed and the number of matches, one here.
        waitFor("the results' heading", () -> heading.getText().toString().equals("Groups for shuttle (1)"));
    }
}
