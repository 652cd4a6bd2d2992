/*
 * Report-confirmation dialog that inflates report_dialog, animates it in and sizes its window to
 * 90% of the screen width in onStart. onViewCreated starts a one-shot Rx timer whose subscription
 * is stored in dismissTimer. onDestroyView cancels that timer after the base teardown and then
 * clears the view cache. Factory.create returns a new dialog on each call, and Factory.getTag
 * gives the canonical class name.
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
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * report successfully completed dialog; it dismisses itself after five seconds
 */

public final class ReportSuccessDialog extends androidx.fragment.app.DialogFragment {

    private HashMap viewCache;
    /**
     * Holds the pending auto-dismiss. It is null before onViewCreated and after onDestroyView.
     */
    private Subscription dismissTimer;
    public static final Factory factory = new Factory(null);
    private static final String tag;
    private final ViewAnimator animator = new ViewAnimator(ViewProperty.TRANSLATEY, 4.0, 2.5, 100.0f, 0.0f);
     static {
                // The class is top-level, so its canonical name is never null and the throw is not
                // reached.
                String canonicalName = ReportSuccessDialog.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new NullPointerException();
                }
                tag = canonicalName;
            }

    public static final String dialogTag() {
        return tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_dialog, container, true);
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
            // For example, a screen 1440 px wide gives 0.9 × 1440 = 1296 px.
            int layoutWidth = (int) (((double) displayMetrics.widthPixels) * 0.9d);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emits once after 5000 ms and dismisses on the main thread. dismissAllowingStateLoss
        // avoids the IllegalStateException a plain dismiss throws once the fragment state has been
        // saved.
        dismissTimer = Observable.timer((long) 5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public final void call(Long it) {
                ReportSuccessDialog.this.dismissAllowingStateLoss();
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
        super.onDestroyView();
        // Cancelling stops a timer from dismissing after the view is gone. Nulling the field
        // leaves room for a new timer on the next onViewCreated.
        if (dismissTimer != null) {
            dismissTimer.unsubscribe();
            dismissTimer = null;
        }
        clearViews();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Returns a new dialog on every call, with no arguments set.
         */
        public final ReportSuccessDialog create() {
            return new ReportSuccessDialog();
        }

        public final String getTag() {
            return ReportSuccessDialog.dialogTag();
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
