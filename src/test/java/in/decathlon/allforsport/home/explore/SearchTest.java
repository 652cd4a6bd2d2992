package in.decathlon.allforsport.home.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.explore.search.ExploreSearchFragment;
import in.decathlon.allforsport.home.explore.search.FilterFragment;

import java.util.List;

import org.junit.Test;

/** Jobs 6-8: search the services by text, sort by a replica index, filter by a facet. */
public class SearchTest extends ExploreTest {

    private ExploreSearchFragment search;
    private RecyclerView results;

    private void searchFor(String text) {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        explore.requireView().findViewById(R.id.txtSearch).performClick();
        search = waitForScreen(ExploreSearchFragment.class);
        results = search.requireView().findViewById(R.id.lstDetails);
        search.requireView().<SearchView>findViewById(R.id.searchView).setQuery(text, false);
    }

    @Test
    public void typedTextFindsTheMatchingServices() {
        searchFor("badminton");
        waitForText(results, "Greenfield Badminton Courts");
        List<String> shown = visibleTexts(results);
        assertTrue(shown.contains("Badminton Doubles Open"));
        assertFalse(shown.contains("Lakeside Running Track"));
        assertTrue(requests().contains("POST /1/indexes/afs_platform_prod/query"));
    }

    @Test
    public void sortSwitchesToTheReplicaIndex() {
        searchFor("badminton");
        waitForText(results, "Greenfield Badminton Courts");
        search.requireView().findViewById(R.id.sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sort = (DialogFragment) search.getChildFragmentManager().getFragments().get(0);
        RecyclerView orders = sort.requireView().findViewById(R.id.rv_sortList);
        clickRow(orders, "Price (high -> low)");
        waitFor("the replica is searched", () -> requests().contains("POST /1/indexes/afs_prod_min_price_desc/query"));
        waitFor("the dearest comes first", () -> {
            layOut(results.getRootView());
            List<String> shown = visibleTexts(results);
            return shown.indexOf("Junior Badminton Academy") >= 0
                    && shown.indexOf("Junior Badminton Academy") < shown.indexOf("Greenfield Badminton Courts");
        });
    }

    @Test
    public void appliedFacetFiltersTheResults() {
        searchFor("badminton");
        waitForText(results, "Greenfield Badminton Courts");
        search.requireView().findViewById(R.id.filter).performClick();
        FilterFragment filter = waitForScreen(FilterFragment.class);
        clickRow(filter.requireView().findViewById(R.id.rvFilterNames), "Type");
        RecyclerView values = filter.requireView().findViewById(R.id.rvFilterValues);
        clickRow(values, "Facility");
        filter.requireView().findViewById(R.id.txvApply).performClick();
        search = waitForScreen(ExploreSearchFragment.class);
        RecyclerView list = search.requireView().findViewById(R.id.lstDetails);
        waitFor("only facilities are listed: " + visibleTexts(list), () -> {
            layOut(list.getRootView());
            List<String> shown = visibleTexts(list);
            return shown.contains("Greenfield Badminton Courts") && !shown.contains("Badminton Doubles Open");
        });
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
