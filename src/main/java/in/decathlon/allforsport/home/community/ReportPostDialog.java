/*
 * Dialog with cancel, report and share rows for one post. Report and share pass the post id and
 * type from the arguments to the ReportActionListener, through onUserReported and
 * onCommentReported respectively, and every row ends by dismissing. Factory.create stores the
 * arguments on one static instance shared by all callers and returns that instance. The listener
 * is cleared in onDestroy, and the per-view lookup cache is emptied in onDestroyView.
 */
package in.decathlon.allforsport.home.community;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.animation.ViewAnimator;
import in.decathlon.allforsport.core.animation.ViewProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ReportPostDialog extends androidx.fragment.app.DialogFragment {

    private HashMap viewCache;
    private final ViewAnimator animator = new ViewAnimator(ViewProperty.TRANSLATEY, 4.0, 2.5, 100.0f, 0.0f);

    public static final ReportPostDialog.Factory factory;
    private static final ReportPostDialog instance;
    private static final String tag;

    /**
     * Set through setListener and read through the static getListener. It is null before
     * setListener is called and after onDestroy.
     */
    private ReportActionListener listener;

    public final void setListener(ReportActionListener iDialogListener) {
        this.listener = iDialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the delay before each start, so the entrance motion begins 200 ms later. Each new
        // view sets the same value again.
        this.animator.setStartDelay(200);
        // With attachToRoot false, the inflated layout itself is returned and animated, and the
        // dialog attaches it later.
        View view = inflater.inflate(R.layout.report_post_huddle_dialog, container, false);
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
            // For example, a screen 720 px wide gives a window 648 px wide.
            int layoutWidth = (int)(0.9 * (double)displayMetrics.widthPixels);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel only dismisses and never calls the listener.
        AppCompatTextView tv_cancel = (AppCompatTextView) findCachedView(ResourceIds.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ReportPostDialog.this.dismiss();
            }
        });

        AppCompatTextView tv_report = (AppCompatTextView) findCachedView(ResourceIds.tv_report);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A report is sent only when both the arguments and the listener are present; dismiss
                // runs in either case.
                Bundle bundle = ReportPostDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportPostDialog.this.listener;
                    if (listener != null) {
                        // Unlike the share action, a missing "huddle_post_id" or "type" throws
                        // NullPointerException here instead of defaulting to "". In that case dismiss
                        // is not reached.
                        String id = bundle.getString("huddle_post_id");
                        if (id == null) {
                            throw new NullPointerException();
                        } else {
                            String type = bundle.getString("type");
                            if (type == null) {
                                throw new NullPointerException();
                            } else {
                                listener.onUserReported(id, type);
                            }
                        }
                    }
                }
                ReportPostDialog.this.dismiss();
            }
        });

        // Share sends onCommentReported. Absent keys default to "", so this path always reaches
        // dismiss.
        AppCompatTextView tv_shareTo = (AppCompatTextView) findCachedView(ResourceIds.tv_shareTo);
        tv_shareTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportPostDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportPostDialog.this.listener;
                    if (listener != null) {
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        listener.onCommentReported(id, type);
                    }
                }
                ReportPostDialog.this.dismiss();
            }
        });
    }

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view by id once and keeps it until the view is destroyed
    public View findCachedView(int i) {
        // The cache map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        // A miss, or a null stored by an earlier failed lookup, triggers a fresh findViewById.
        View view = (View) hashMap.get(i);
        if (view == null) {
            View view2 = getView();
            // There is no view outside the window between onCreateView and onDestroyView. In that
            // case null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            hashMap.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after teardown keeps views from the old hierarchy from being returned once a
        // new view is created.
        clearViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, report and share clicks send nothing until setListener is called again.
        this.listener = null;
    }

    public static final class Factory {
        private Factory() {
        }

        public final ReportPostDialog getInstance() {
            return ReportPostDialog.sharedInstance();
        }

        public final String getTag() {
            return ReportPostDialog.dialogTag();
        }

        /**
         * Replaces the arguments of the shared instance and returns that same object, so a caller
         * already holding it sees the new id and type.
         */
        public final ReportPostDialog create(String id, String type) {

            Bundle bundle = new Bundle();
            bundle.putString("huddle_post_id", id);
            bundle.putString("type", type);
            ReportPostDialog reportDialog = getInstance();
            reportDialog.setArguments(bundle);
            return reportDialog;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }


    public ReportPostDialog() {

    }

    static {
        // Runs once when the class loads. It builds the factory, then the shared instance, then
        // the tag from the canonical class name.
        factory = new Factory(null);
        instance = new ReportPostDialog();
        String canonicalName = ReportPostDialog.class.getCanonicalName();
        if (canonicalName == null) {
            throw new NullPointerException();
        }
        tag = canonicalName;
    }

    public static final ReportPostDialog sharedInstance() {
        return instance;
    }

    public static final String dialogTag() {
        return tag;
    }

    /**
     * Static read of the private listener field. It returns null before setListener is called or
     * after onDestroy.
     */
    public static final ReportActionListener getListener(ReportPostDialog reportPostDialog) {
        return reportPostDialog.listener;
    }
}
