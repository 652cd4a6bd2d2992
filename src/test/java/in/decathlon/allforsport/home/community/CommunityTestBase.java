package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.HomeTest;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import in.decathlon.allforsport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The community tab as a user reaches it: Asha (platform user u1, community user h1, member of two
 * groups) is signed in, the app starts from its launcher and the community tab is selected on home.
 */
public abstract class CommunityTestBase extends HomeTest {
    protected FragmentActivity home;

    /** Signs Asha in (HomeTest) as community user huddleUserId, a member of two groups. */
    protected static void signIn(String email, String huddleUserId) {
        signIn(email);
        preferences().setHuddleUserId(huddleUserId);
        preferences().setGroupCount(2);
    }

    /**
     * Signs Asha in, starts the app from its launcher, and selects the community tab on home;
     * answers the community screen once it shows its feed.
     */
    protected CommunityFragment openCommunityTab() {
        signIn("asha@mail.example", "h1");
        home = launchHome();
        ((BottomNavigationView) home.findViewById(ResourceIds.bottomNavigation)).setSelectedItemId(R.id.nav_huddle);
        CommunityFragment[] found = new CommunityFragment[1];
        waitFor("the community tab shows its feed", () -> (found[0] = find(home, CommunityFragment.class)) != null
                && found[0].getView() != null && ((CommunityFeedAdapter) feedList(found[0]).getAdapter()).getCurrentList() != null
                && !((CommunityFeedAdapter) feedList(found[0]).getAdapter()).getCurrentList().isEmpty());
        return found[0];
    }

    /**
     * Shows only the community tab's host, as NavigationHelper makes it, for what happens while the
     * tab's screen is being created (its gate and its wait).
     */
    protected void showTab() {
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NavHostFragment tab = NavHostFragment.create(R.navigation.nav_huddle);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab)
                .setPrimaryNavigationFragment(tab).commitNow();
    }

    /** The shown fragment of this type anywhere in the activity, or null. */
    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment fragment = all.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return null;
    }

    protected static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(type.getSimpleName() + " shows", () -> (found[0] = find(activity, type)) != null
                && ((Fragment) found[0]).getView() != null);
        return type.cast(found[0]);
    }

    protected static RecyclerView feedList(CommunityFragment fragment) {
        return fragment.requireView().findViewById(R.id.feedList);
    }

    /** The feed's row views in order, laid out at a tall size so that every loaded row is bound. */
    protected static List<View> feedRows(CommunityFragment fragment) {
        return rows(feedList(fragment));
    }

    /** The list's row views in order, laid out at a tall size so that every loaded row is bound. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The bound row of the feed item with this key. */
    protected static View row(CommunityFragment fragment, String key) {
        RecyclerView list = feedList(fragment);
        for (View row : feedRows(fragment)) {
            int position = list.getChildAdapterPosition(row);
            CommunityFeedAdapter adapter = (CommunityFeedAdapter) list.getAdapter();
            if (position >= 0 && position < adapter.getCurrentList().size()
                    && key.equals(adapter.getCurrentList().get(position).getKey())) return row;
        }
        throw new AssertionError("no row " + key);
    }

    protected static NavController nav(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** The destination reached and the arguments it got; then back to where the tap was made. */
    protected static void assertReached(Fragment fragment, int destination, String key, Object value) {
        NavBackStackEntry entry = nav(fragment).getCurrentBackStackEntry();
        assertEquals(destination, entry.getDestination().getId());
        assertEquals(value, entry.getArguments().get(key));
        nav(fragment).popBackStack();
        // A screen that is in the build was really left: its view comes back once the pop has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextActivity(Activity activity) {
        Intent intent = nextStartedActivity(activity);
        assertNotNull(intent);
        return intent;
    }
}
