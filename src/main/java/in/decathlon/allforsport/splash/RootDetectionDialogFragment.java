/*
 * Shows a dialog that cannot be cancelled, spans the screen width and shows the root-detection
 * message layout. Its one exit button finishes the host activity. Callers create it through the
 * static companion's newInstance and then show it. The button is found through a view cache that
 * fills lazily from the fragment's view and is emptied in onDestroyView, so a recreated view never
 * gets views from the old hierarchy.
 */
package in.decathlon.allforsport.splash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RootDetectionDialogFragment extends DialogFragment {

    public static final class Companion {
        public final RootDetectionDialogFragment newInstance() {
            RootDetectionDialogFragment fragment = new RootDetectionDialogFragment();
            // Because it cannot be cancelled, Back and outside taps leave the dialog open, and the
            // exit button is the only way out.
            fragment.setCancelable(false);
            return fragment;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private HashMap _$_findViewCache;
    public static final Companion companion = new Companion(null);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.root_detection_msg_layout, container, false);
        return view;
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width and fits its content's height.
            window.setLayout(-1, -2);

            Window window2 = dialog.getWindow();
            if (window2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            window2.setBackgroundDrawableResource(R.color.white_d9);
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((AppCompatButton) findCachedView(ResourceIds.btn_exit)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Activity activity = getActivity();
                if (activity != null) {
                    // Finishing the activity closes it together with this dialog; when no activity
                    // is attached, the tap does nothing.
                    activity.finish();
                }
            }
        });
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view, that is before onCreateView returns or after
     * onDestroyView. A null lookup result is stored, but get returns null for it, so it is looked
     * up again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        Object obj = this._$_findViewCache.get(i);
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(i);
            this._$_findViewCache.put(i, obj);
        }
        return (View) obj;
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
