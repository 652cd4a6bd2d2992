/*
 * Bottom sheet that shows one junior's name and offers edit and delete actions for that junior.
 * Companion.newInstance packs the id and name into the arguments bundle, and onViewCreated reads
 * them back. It then fills the name label and wires both actions so each hands the id to the
 * JuniorEditListener given through setListener and then dismisses the sheet. Views are fetched
 * through a per-fragment id-to-view cache that onDestroyView empties. Without a listener, a tap
 * only dismisses.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class JuniorEditBottomSheetFragment extends BottomSheetDialogFragment {
    private static final String TAG = JuniorEditBottomSheetFragment.class.getSimpleName();
    public static final Companion Companion = new Companion(null);
    /**
     * Maps each boxed view id to the View found under the current root. It is created on first
     * lookup and emptied when the view is destroyed, so views from an old layout are not handed
     * out again.
     */
    private HashMap viewCache;
    private JuniorEditListener listener;

    /**
     * The click handlers call this when a tap happens, not when they are wired, so a listener set
     * after show still gets the callback.
     */
    public static final JuniorEditListener getListener(JuniorEditBottomSheetFragment fragment) {
        return fragment.listener;
    }

    public static final String dialogTag() {
        return TAG;
    }

    /**
     * Rejects null and replaces any listener set earlier.
     */
    public final void setListener(JuniorEditListener juniorEditListener) {
        Intrinsics.checkNotNullParameter(juniorEditListener, "iJuniorEdit");
        this.listener = juniorEditListener;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.bottom_junior_edit, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The id is kept in a mutable Ref so the anonymous click handlers below can read it. It
        // stays an empty string when no arguments were supplied.
        final Ref.ObjectRef juniorIdRef = new Ref.ObjectRef();
        juniorIdRef.element = "";
        String str = "";
        // Missing keys fall back to an empty string. A sheet built without newInstance therefore
        // shows an empty label and passes an empty id, not null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("junior_name", "");
            Intrinsics.checkNotNullExpressionValue(string, "it.getString(Defaults.JUNIOR_NAME, \"\")");
            str = string;
            String juniorId = arguments.getString("junior_id", "");
            Intrinsics.checkNotNullExpressionValue(juniorId, "it.getString(Defaults.JUNIOR_ID, \"\")");
            juniorIdRef.element = juniorId;
        }
        // getView is already set at this point, so the lookup finds the label; a null result would
        // make the Kotlin check below throw.
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds.txvJuniorName);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "txvJuniorName");
        appCompatTextView.setText(str);
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvEdit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JuniorEditListener listener = JuniorEditBottomSheetFragment.getListener(JuniorEditBottomSheetFragment.this);
                if (listener != null) {
                    // Reports the id captured from the arguments; the edit and delete handlers
                    // differ only in which callback they call.
                    listener.onEditClick((String) juniorIdRef.element);
                }
                // Dismissal happens whether or not a listener is registered.
                JuniorEditBottomSheetFragment.this.dismiss();
            }
        });
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JuniorEditListener listener = JuniorEditBottomSheetFragment.getListener(JuniorEditBottomSheetFragment.this);
                if (listener != null) {
                    listener.onDeleteClick((String) juniorIdRef.element);
                }
                JuniorEditBottomSheetFragment.this.dismiss();
            }
        });
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cache drops references to the destroyed layout; the next view
        // fills it again lazily.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or else searches the current root and caches the result.
     * For example, the first call for txvEdit runs findViewById and stores the view, and a second
     * call returns it from the map. Returns null without caching when there is no root view yet or
     * any more.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(id);
        // A null search result is stored too, but get then yields null, so the next call for that
        // id searches again.
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTAG() {
            return JuniorEditBottomSheetFragment.TAG;
        }

        /**
         * Both arguments must be non-null. They are stored under the junior_id and junior_name
         * keys that onViewCreated reads.
         */
        public final JuniorEditBottomSheetFragment newInstance(String juniorID, String juniorName) {
            Intrinsics.checkNotNullParameter(juniorID, "juniorID");
            Intrinsics.checkNotNullParameter(juniorName, "juniorName");
            Bundle bundle = new Bundle();
            bundle.putString("junior_id", juniorID);
            bundle.putString("junior_name", juniorName);
            JuniorEditBottomSheetFragment juniorEditBottomSheetFragment = new JuniorEditBottomSheetFragment();
            juniorEditBottomSheetFragment.setArguments(bundle);
            // Lets the user close the sheet with back or an outside tap without choosing an
            // action; no listener callback fires then.
            juniorEditBottomSheetFragment.setCancelable(true);
            return juniorEditBottomSheetFragment;
        }

        /**
         * Overload taking a Kotlin DefaultConstructorMarker, called with null by the static
         * Companion field; it only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
