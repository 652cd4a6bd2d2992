/*
 * Shows a non-cancelable confirmation dialog after groups are joined. Factory.newInstance builds
 * it and stores the caller's listener in a field. onCreateView inflates the layout, onStart fixes
 * the window width and background, and onViewCreated starts a slide animation and wires the Next
 * button. Pressing Next dismisses the dialog and then notifies the stored listener, if there is
 * one. Views looked up by id are memoized in a map, and onDestroyView empties it so no lookup
 * outlives its layout.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.animation.ViewAnimator;
import in.decathlon.allforsport.core.animation.ViewProperty;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class GroupJoinSuccessDialog extends DialogFragment {
    /**
     * This is the one shared factory instance; the private constructor keeps creation going
     * through it.
     */
    public static final Factory factory = new Factory();
    private GroupJoinSuccessListener listener;
    private HashMap viewCache;
    /**
     * Animates translation along the Y axis. onViewCreated gives it a start delay before starting
     * it.
     */
    private final ViewAnimator viewAnimator = new ViewAnimator(ViewProperty.TRANSLATEY, 4.0d, 2.5d, 100.0f, 0.0f);

    /**
     * NextClickListener reads the listener through this accessor, and the result may be null.
     */
    public static final GroupJoinSuccessListener getListener(GroupJoinSuccessDialog dialog) {
        return dialog.listener;
    }

    public static final void attachListener(GroupJoinSuccessDialog dialog, GroupJoinSuccessListener listener) {
        dialog.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.group_select_success_dialog_layout, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…layout, container, false)");
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Resources resources = getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // dialog takes 90% of the screen width
            int width = (int) (((double) resources.getDisplayMetrics().widthPixels) * 0.9d);
            // On a 1080-pixel-wide display, width comes to (int)(1080 * 0.9) = 972.
            Window window = dialog.getWindow();
            if (window != null) {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content
                // while the width stays fixed.
                window.setLayout(width, -2);
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawableResource(R.color.white_d9);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                // A dialog without a window ends in a NullPointerException here instead of
                // skipping the sizing.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The delay is set before start() so that it applies to this run of the animation.
        this.viewAnimator.setStartDelay(200);
        this.viewAnimator.start(view);
        // If tvNext cannot be found, the Next button is left without a listener and nothing else
        // fails.
        TextView textView = (AppCompatTextView) getCachedView(ResourceIds.tvNext);
        if (textView != null) {
            textView.setOnClickListener(new NextClickListener(this));
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public static final class NextClickListener implements View.OnClickListener {
        /**
         * The dialog reference lets one click both dismiss the dialog and read its listener.
         */
        private final GroupJoinSuccessDialog dialog;

        NextClickListener(GroupJoinSuccessDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View it) {
            // dismiss() runs before the listener. The listener is optional, and a null one is skipped.
            this.dialog.dismiss();
            GroupJoinSuccessListener groupJoinSuccessDialog = GroupJoinSuccessDialog.getListener(this.dialog);
            if (groupJoinSuccessDialog != null) {
                groupJoinSuccessDialog.onContinueClicked();
            }
        }
    }

    /**
     * Memoizes findViewById results by id. If the fragment has no view, it returns null without
     * caching anything. A null lookup result is stored, but the map then still returns null, so
     * the search runs again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops views from a destroyed layout being returned after a new view
        // is created.
        clearViewCache();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The listener lives only in a field. A dialog the framework rebuilds through the
         * no-argument constructor has none, so Next then only runs dismiss().
         */
        public final GroupJoinSuccessDialog newInstance(GroupJoinSuccessListener groupJoinSuccessDialogClickListener) {
            Intrinsics.checkParameterIsNotNull(groupJoinSuccessDialogClickListener, "groupJoinSuccessDialogClickListener");
            GroupJoinSuccessDialog groupJoinSuccessDialog = new GroupJoinSuccessDialog();
            // Back presses and outside touches do not close the dialog; Next dismisses it.
            groupJoinSuccessDialog.setCancelable(false);
            GroupJoinSuccessDialog.attachListener(groupJoinSuccessDialog, groupJoinSuccessDialogClickListener);
            return groupJoinSuccessDialog;
        }
    }

    public GroupJoinSuccessDialog() {
    }
}
