/*
 * Shows a report-failure message at 90% of the screen width and closes itself using an Rx timer
 * started in onViewCreated. The timer's subscription is kept in a field and cancelled in
 * onDestroyView before the base teardown, so a view that goes away early is not dismissed later by
 * a leftover timer. Factory.create builds a new dialog with no arguments on each call, and
 * Factory.getTag returns the canonical class name.
 */
package in.decathlon.allforsport.home.community;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.animation.ViewAnimator;
import in.decathlon.allforsport.core.animation.ViewProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Dialog shown when a report failed; it dismisses itself after five seconds
 */

public final class ReportFailureDialog extends androidx.fragment.app.DialogFragment {

    private HashMap viewCache;
    /**
     * Holds the pending auto-dismiss. It is null before onViewCreated and after onDestroyView.
     */
    private Subscription dismissSubscription;

    public static final Factory factory = new Factory(null);
    private static final String tag;
    private final ViewAnimator animator = new ViewAnimator(ViewProperty.TRANSLATEY, 4.0, 2.5, 100.0f, 0.0f);

    public static final String dialogTag() {
        return tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.failure_report_dialog, container, true);
        animator.start(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // For example, a screen 1080 px wide gives 0.9 × 1080 = 972 px, and the int cast drops
            // any fraction.
            int layoutWidth = (int)(0.9 * (double)displayMetrics.widthPixels);

            Window window = dialog.getWindow();
            if (window != null)

            {
                window.setLayout(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The timer emits once after 5000 ms, and observeOn moves the dismiss onto the main
        // thread. dismissAllowingStateLoss lets it close even if the fragment state was saved in
        // the meantime, where a plain dismiss would throw IllegalStateException.
        dismissSubscription = Observable.timer(5000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public final void call(Long it2) {
                ReportFailureDialog.this.dismissAllowingStateLoss();
            }
        });


    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView means the timer cannot fire during teardown.
        // Nulling the field leaves room for the fresh timer started if onViewCreated runs again.
        if (dismissSubscription != null) {
            dismissSubscription.unsubscribe();
            dismissSubscription = null;
        }
        super.onDestroyView();
        clearViews();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Returns a new dialog on every call, with no arguments set.
         */
        public final ReportFailureDialog create() {
            return new ReportFailureDialog();
        }

        public final String getTag() {
            return ReportFailureDialog.dialogTag();
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // This top-level class always has a canonical name, so the tag is its fully qualified name
        // and the throw is not reached.
        String canonicalName = ReportFailureDialog.class.getCanonicalName();
        if (canonicalName == null) {
            throw new NullPointerException();
        }
        tag = canonicalName;
    }
}
