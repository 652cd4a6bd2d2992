package in.decathlon.allforsport.navigation;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

/**
 * Bottom navigation with one NavHostFragment per tab graph, so that each tab keeps its own back
 * stack. A menu item's id is the id of its tab's graph.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Adds the host of every tab's graph to the container (found again by its tag after a
     * recreation), so that each tab's screen hears the events posted for it before it is first
     * shown; shows the selected tab's host and detaches the others. The tabs are
     * the menu items in the order of navGraphIds. A tab selection switches hosts, sets selectedItem
     * to the item id and emits that tab's NavController; a deep link in the intent opens in the tab
     * whose graph holds it.
     */
    public static LiveData<NavController> setupBottomNavigation(BottomNavigationView bottomNavigationView,
                                                                List<Integer> navGraphIds,
                                                                FragmentManager fragmentManager,
                                                                int containerId,
                                                                Intent intent,
                                                                MutableLiveData<Integer> selectedItem) {
        SparseArray<Integer> graphsByItemId = new SparseArray<>();
        for (int index = 0; index < navGraphIds.size(); index++) {
            graphsByItemId.put(bottomNavigationView.getMenu().getItem(index).getItemId(), index);
        }
        for (int index = 0; index < navGraphIds.size(); index++) {
            host(fragmentManager, containerId, navGraphIds, index);
        }
        MutableLiveData<NavController> selectedNavController = new MutableLiveData<>();
        selectedNavController.setValue(showTab(fragmentManager, containerId, navGraphIds, graphsByItemId,
                bottomNavigationView.getSelectedItemId(), true));

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (fragmentManager.isStateSaved() || graphsByItemId.get(item.getItemId()) == null) {
                return false;
            }
            selectedNavController.setValue(showTab(fragmentManager, containerId, navGraphIds, graphsByItemId,
                    item.getItemId(), false));
            selectedItem.setValue(item.getItemId());
            return true;
        });

        if (intent.getData() != null) {
            for (int index = 0; index < graphsByItemId.size(); index++) {
                NavHostFragment host = host(fragmentManager, containerId, navGraphIds, graphsByItemId.valueAt(index));
                if (host.getNavController().handleDeepLink(intent)) {
                    bottomNavigationView.setSelectedItemId(graphsByItemId.keyAt(index));
                    break;
                }
            }
        }
        return selectedNavController;
    }

    /** The host of the graph at this index: found by its tag, or added (detached) to the container. */
    private static NavHostFragment host(FragmentManager fragmentManager, int containerId, List<Integer> navGraphIds,
                                        int index) {
        String tag = "bottomNavigation#" + index;
        NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
        if (host == null) {
            host = NavHostFragment.create(navGraphIds.get(index));
            fragmentManager.beginTransaction().add(containerId, host, tag).commitNow();
        }
        return host;
    }

    /** Attaches the tab's host as the primary navigation fragment and detaches the others. */
    private static NavController showTab(FragmentManager fragmentManager, int containerId, List<Integer> navGraphIds,
                                         SparseArray<Integer> graphsByItemId, int itemId, boolean now) {
        NavHostFragment selected = host(fragmentManager, containerId, navGraphIds, graphsByItemId.get(itemId));
        FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true);
        for (int index = 0; index < navGraphIds.size(); index++) {
            Fragment other = fragmentManager.findFragmentByTag("bottomNavigation#" + index);
            if (other != null && other != selected) {
                transaction.detach(other);
            }
        }
        transaction.attach(selected).setPrimaryNavigationFragment(selected);
        if (now) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
        return selected.getNavController();
    }
}
