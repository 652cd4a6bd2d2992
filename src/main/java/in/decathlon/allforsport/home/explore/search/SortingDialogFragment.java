/*
 * Dialog listing six fixed sort options in a RecyclerView. The current index name and the
 * selection listener live in static fields that Companion.create sets before returning a new
 * fragment; onViewCreated reads the index name to mark the current choice. A tap reaches
 * onSortingSelected, which passes the index to the listener and dismisses the dialog. Views are
 * found through a per-id cache that is cleared when the view is destroyed.
 */
package in.decathlon.allforsport.home.explore.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import in.decathlon.allforsport.home.explore.search.adapter.SortingAdapter;
import in.decathlon.allforsport.home.explore.search.adapter.SortingListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class SortingDialogFragment extends DialogFragment implements SortingListener {

    /**
     * Static, so it is shared by every instance and must be set through create or
     * assignIndexSelectionListener before any option is tapped.
     */
    public static IndexSelectionListener indexSelectionListener;

    /**
     * Static current index name; onViewCreated throws if it was never set.
     */
    public static String indexName;

    /**
     * Entry point for building the dialog; its create sets both static fields before making the
     * fragment.
     */
    public static final SortingDialogFragmentCompanion Companion = new SortingDialogFragmentCompanion(null);

    /**
     * Created lazily by _$_findCachedViewById; maps view id to found view.
     */
    private HashMap _$_findViewCache;

    /**
     * Built in onViewCreated, so it is null before the view exists.
     */
    private SortingAdapter adapter;

    public static final void assignIndexName(String indexName) {
        SortingDialogFragment.indexName = indexName;
    }

    public static final void assignIndexSelectionListener(IndexSelectionListener indexSelectionListener) {
        SortingDialogFragment.indexSelectionListener = indexSelectionListener;
    }

    @Override
    public void onSortingSelected(String sortingIndex) {
        Intrinsics.checkNotNullParameter(sortingIndex, "sortingIndex");
        // The listener is read from the static field, so whichever listener was set last receives
        // the choice, even if it was set for another dialog.
        IndexSelectionListener listener = indexSelectionListener;
        if (listener != null) {
            listener.onIndexSelected(sortingIndex);
            dismiss();
            return;
        }
        // Reached only when no listener was ever assigned; the call throws, so the trailing throw
        // never runs.
        Intrinsics.throwUninitializedPropertyAccessException("indexSelectionListener");
        throw null;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The view is not attached here; the dialog attaches it.
        View inflate = layoutInflater.inflate(R.layout.sorting_list_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026t_view, container, false)");
        return inflate;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is a fixed 900 pixels and -2 is WRAP_CONTENT, so height follows the list.
                window.setLayout(900, -2);
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // If the dialog has no window, the null branches below throw; a missing dialog
                    // skips styling entirely.
                    window2.setBackgroundDrawableResource(R.color.transparent_black_dialog);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each SortIndex pairs the index name sent to the listener with the label shown; list
        // order is the display order.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SortIndex("afs_prod_date", "Date"));
        arrayList.add(new SortIndex("afs_prod_min_price_asc", "Price (low -> high)"));
        arrayList.add(new SortIndex("afs_prod_min_price_desc", "Price (high -> low)"));
        arrayList.add(new SortIndex("afs_prod_rating", "Rating"));
        arrayList.add(new SortIndex("afs_prod_popular", "Popular"));
        arrayList.add(new SortIndex("afs_prod_whats_new", "Whats New"));
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // This fragment is the adapter's SortingListener, so taps come back to onSortingSelected.
        adapter = new SortingAdapter(requireContext, this, arrayList);
        SortingAdapter sortingAdapter = adapter;
        if (sortingAdapter != null) {
            // The static index name marks which option appears selected; a never-set value throws
            // below.
            String selectedIndex = indexName;
            if (selectedIndex != null) {
                sortingAdapter.setSelectedValue(selectedIndex);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("indexName");
                throw null;
            }
        }
        // The cache lookup needs getView(), which is set by now; a null result skips setup
        // quietly.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ResourceIds.rv_sortList);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Same cached view as above, found again at no extra cost.
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ResourceIds.rv_sortList);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks a view up once per id and caches it until the view is destroyed.
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View findViewById = rootView.findViewById(viewId);
        // A null result is cached too, so a missing id is not looked up again until the cache is
        // cleared.
        this._$_findViewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed views so a recreated view is looked up
        // afresh.
        _$_clearFindViewByIdCache();
    }

    public static final class SortingDialogFragmentCompanion {
        private SortingDialogFragmentCompanion() {
        }

        public SortingDialogFragmentCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Call this before showing the dialog: it stores the listener and index name in static
         * fields and returns a fragment with no arguments of its own. A later create overwrites
         * both values for any dialog still open.
         */
        public final SortingDialogFragment create(IndexSelectionListener indexSelectionListener,
                                                  String indexName) {
            Intrinsics.checkNotNullParameter(indexSelectionListener, "exploreSearchFragment");
            Intrinsics.checkNotNullParameter(indexName, "indexName");
            // The listener is stored before the index name, and both must be non-null.
            setIndexSelectionListener(indexSelectionListener);
            setIndexName(indexName);
            return new SortingDialogFragment();
        }

        public final void setIndexName(String indexName) {
            Intrinsics.checkNotNullParameter(indexName, "<set-?>");
            SortingDialogFragment.assignIndexName(indexName);
        }

        public final void setIndexSelectionListener(IndexSelectionListener indexSelectionListener) {
            Intrinsics.checkNotNullParameter(indexSelectionListener, "<set-?>");
            SortingDialogFragment.assignIndexSelectionListener(indexSelectionListener);
        }
    }
}
