package in.decathlon.allforsport.navigation;

import android.content.Intent;
import android.util.SparseArray;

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
     * Finds or adds the host of every graph in the container, shows the selected tab's host and
     * detaches the others. A tab selection switches hosts, sets selectedItem to the item id and
     * emits that tab's NavController; a deep link in the intent opens in the tab whose graph holds
     * it.
     */
    public static LiveData<NavController> setupBottomNavigation(BottomNavigationView bottomNavigationView,
                                                                List<Integer> navGraphIds,
                                                                FragmentManager fragmentManager,
                                                                int containerId,
                                                                Intent intent,
                                                                MutableLiveData<Integer> selectedItem) {
        SparseArray<String> tagsByItemId = new SparseArray<>();
        MutableLiveData<NavController> selectedNavController = new MutableLiveData<>();
        for (int index = 0; index < navGraphIds.size(); index++) {
            String tag = "bottomNavigation#" + index;
            NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tag);
            if (host == null) {
                host = NavHostFragment.create(navGraphIds.get(index));
                fragmentManager.beginTransaction().add(containerId, host, tag).commitNow();
            }
            tagsByItemId.put(host.getNavController().getGraph().getId(), tag);
        }
        int selectedId = bottomNavigationView.getSelectedItemId();
        selectedNavController.setValue(showTab(fragmentManager, tagsByItemId, selectedId, true));

        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            if (fragmentManager.isStateSaved() || tagsByItemId.get(item.getItemId()) == null) {
                return false;
            }
            selectedNavController.setValue(showTab(fragmentManager, tagsByItemId, item.getItemId(), false));
            selectedItem.setValue(item.getItemId());
            return true;
        });

        for (int index = 0; index < tagsByItemId.size(); index++) {
            NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tagsByItemId.valueAt(index));
            if (host != null && host.getNavController().handleDeepLink(intent)) {
                bottomNavigationView.setSelectedItemId(tagsByItemId.keyAt(index));
                break;
            }
        }
        return selectedNavController;
    }

    /** Attaches the tab's host as the primary navigation fragment and detaches the others. */
    private static NavController showTab(FragmentManager fragmentManager, SparseArray<String> tagsByItemId,
                                         int itemId, boolean now) {
        NavHostFragment selected = (NavHostFragment) fragmentManager.findFragmentByTag(tagsByItemId.get(itemId));
        FragmentTransaction transaction = fragmentManager.beginTransaction().setReorderingAllowed(true);
        for (int index = 0; index < tagsByItemId.size(); index++) {
            NavHostFragment host = (NavHostFragment) fragmentManager.findFragmentByTag(tagsByItemId.valueAt(index));
            if (host != null && host != selected) {
                transaction.detach(host);
            }
        }
        if (selected == null) {
            transaction.commitNow();
            return null;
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
