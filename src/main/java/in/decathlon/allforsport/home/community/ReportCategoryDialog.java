/*
 * Dialog that lists report categories for a post. Clicking a category row reads that row's title
 * and description text and sends them, together with the post id and type from the fragment
 * arguments, to the ReportActionListener, then dismisses. Factory.create writes the arguments into
 * one static instance that every caller shares, so the latest create call decides what the dialog
 * reports. Views are fetched through findCachedView, whose cache is emptied in onDestroyView. The
 * listener is dropped in onDestroy, so it has to be set again before a recreated dialog can report
 * anything.
 */
package in.decathlon.allforsport.home.community;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest;
import in.decathlon.allforsport.core.animation.ViewAnimator;
import in.decathlon.allforsport.core.animation.ViewProperty;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class ReportCategoryDialog extends androidx.fragment.app.DialogFragment {

    private HashMap viewCache;
    /**
     * One animator per dialog, started on the view returned from each onCreateView call.
     */
    private final ViewAnimator animator = new ViewAnimator(ViewProperty.TRANSLATEY, 4.0, 2.5, 100.0f, 0.0f);

    /**
     * Assigned in the static block before the shared instance is created.
     */
    public static final ReportCategoryDialog.Factory factory;
    /**
     * The single dialog object returned by every getInstance and create call.
     */
    private static final ReportCategoryDialog instance;
    /**
     * Holds the canonical class name, set once in the static block and handed out by dialogTag and
     * Factory.getTag.
     */
    private static final String tag;

    /**
     * When null, a click sends no report, but dismiss is still called.
     */
    private ReportActionListener listener;

    public final ReportActionListener getListener() {
        return this.listener;
    }

    public final void setListener(ReportActionListener iDialogListener) {
        this.listener = iDialogListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.report_post_categories, container, true);
        // The animator starts before the view is returned, so the motion begins as the dialog is
        // first laid out.
        animator.start(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and getWindow can be null,
        // so the layout is only set when both exist.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to full width and wraps its height. This runs in onStart
                // because the dialog window is in place by then.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String str;
        super.onViewCreated(view, savedInstanceState);


        Bundle bundle = getArguments();
        // With no arguments or no type, str becomes "", and all five category rows stay visible.
        if (bundle == null || (str = bundle.getString("type", "")) == null) {
            str = "";
        }
        // A post can only be reported as spam
        if ("Post".equals(str)) {
            RelativeLayout ll_harassment = (RelativeLayout) findCachedView(ResourceIds.ll_harassment);
            ll_harassment.setVisibility(View.GONE);
            RelativeLayout ll_poorly_written = (RelativeLayout) findCachedView(ResourceIds.ll_poorly_written);
            ll_poorly_written.setVisibility(View.GONE);
            RelativeLayout ll_incorrect_topic = (RelativeLayout) findCachedView(ResourceIds.ll_incorrect_topic);
            ll_incorrect_topic.setVisibility(View.GONE);
            RelativeLayout ll_against_rules = (RelativeLayout) findCachedView(ResourceIds.ll_against_rules);
            ll_against_rules.setVisibility(View.GONE);
        }

        // All five rows get a handler of the same shape. It reads the arguments, builds and sends
        // a ReportPostRequest only when both the arguments and the listener exist, and then always
        // dismisses. Rows hidden above still get a handler, but a GONE view receives no clicks.
        RelativeLayout ll_harassment = (RelativeLayout) findCachedView(ResourceIds.ll_harassment);
        ll_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportCategoryDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportCategoryDialog.this.getListener();
                    if (listener != null) {
                        // Missing keys fall back to "", so onPostReported can receive an empty id
                        // or type.
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        // The title and description sent are the texts the row's two text views
                        // show at click time, so changing those strings in the layout changes what
                        // is reported.
                        AppCompatTextView tv_harassment = (AppCompatTextView) findCachedView(ResourceIds.tv_harassment);
                        String title = tv_harassment.getText().toString();
                        AppCompatTextView tv_harassment_description = (AppCompatTextView) findCachedView(ResourceIds.tv_harassment_description);
                        String desc = tv_harassment_description.getText().toString();
                        listener.onPostReported(id, type, new ReportPostRequest(title, desc));
                    }
                }
                // Dismiss runs whether or not a report was sent.
                ReportCategoryDialog.this.dismiss();
            }
        });

        // The spam row is never hidden, so it is the one category offered when the type is "Post".
        RelativeLayout ll_spam = (RelativeLayout) findCachedView(ResourceIds.ll_spam);
        ll_spam.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportCategoryDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportCategoryDialog.this.getListener();
                    if (listener != null) {
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        AppCompatTextView tv_spam = (AppCompatTextView) findCachedView(ResourceIds.tv_spam);
                        String title = tv_spam.getText().toString();
                        AppCompatTextView tv_spam_description = (AppCompatTextView) findCachedView(ResourceIds.tv_spam_description);
                        String desc = tv_spam_description.getText().toString();
                        listener.onPostReported(id, type, new ReportPostRequest(title, desc));
                    }
                }
                ReportCategoryDialog.this.dismiss();
            }
        });


        // Same pattern as above, using the poorly-written row's title and description views.
        RelativeLayout ll_poorly_written = (RelativeLayout) findCachedView(ResourceIds.ll_poorly_written);
        ll_poorly_written.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportCategoryDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportCategoryDialog.this.getListener();
                    if (listener != null) {
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        AppCompatTextView tv_poorly_written = (AppCompatTextView) findCachedView(ResourceIds.tv_poorly_written);
                        String title = tv_poorly_written.getText().toString();
                        AppCompatTextView tv_poorly_written_description = (AppCompatTextView) findCachedView(ResourceIds.tv_poorly_written_description);
                        String desc = tv_poorly_written_description.getText().toString();
                        listener.onPostReported(id, type, new ReportPostRequest(title, desc));
                    }
                }
                ReportCategoryDialog.this.dismiss();
            }
        });

        // Same pattern as above, using the incorrect-topic row's title and description views.
        RelativeLayout ll_incorrect_topic = (RelativeLayout) findCachedView(ResourceIds.ll_incorrect_topic);
        ll_incorrect_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportCategoryDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportCategoryDialog.this.getListener();
                    if (listener != null) {
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        AppCompatTextView tv_incorrect_topic = (AppCompatTextView) findCachedView(ResourceIds.tv_incorrect_topic);
                        String title = tv_incorrect_topic.getText().toString();
                        AppCompatTextView tv_incorrect_topic_description = (AppCompatTextView) findCachedView(ResourceIds.tv_incorrect_topic_description);
                        String desc = tv_incorrect_topic_description.getText().toString();
                        listener.onPostReported(id, type, new ReportPostRequest(title, desc));
                    }
                }
                ReportCategoryDialog.this.dismiss();
            }
        });

        // Same pattern as above, using the tv_against_rule title and description views.
        RelativeLayout ll_against_rules = (RelativeLayout) findCachedView(ResourceIds.ll_against_rules);
        ll_against_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Bundle bundle = ReportCategoryDialog.this.getArguments();
                if (bundle != null) {
                    ReportActionListener listener = ReportCategoryDialog.this.getListener();
                    if (listener != null) {
                        String id = bundle.getString("huddle_post_id", "");
                        String type = bundle.getString("type", "");
                        AppCompatTextView tv_against_rule = (AppCompatTextView) findCachedView(ResourceIds.tv_against_rule);
                        String title = tv_against_rule.getText().toString();
                        AppCompatTextView tv_against_rule_description = (AppCompatTextView) findCachedView(ResourceIds.tv_against_rule_description);
                        String desc = tv_against_rule_description.getText().toString();
                        listener.onPostReported(id, type, new ReportPostRequest(title, desc));
                    }
                }
                ReportCategoryDialog.this.dismiss();
            }
        });
    }

    /**
     * Empties the cache but keeps the map. If no lookup has happened yet, the map is still null
     * and nothing is done.
     */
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
        // The int id is boxed to an Integer key.
        View view = (View) hashMap.get(i);
        // A miss, or a null stored by an earlier failed lookup, triggers a fresh findViewById on
        // the fragment's view.
        if (view == null) {
            View view2 = getView();
            // There is no view before onCreateView returns or after onDestroyView. In that case
            // null is returned and nothing is cached.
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
        // Clearing after the view is torn down keeps the cache from handing back views from the
        // old hierarchy once a new one is created.
        clearViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, getListener returns null, so clicks send no report until setListener is
        // called again.
        this.listener = null;
    }

    /**
     * Reached through the static factory field. The marker constructor exists only to call the
     * private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public final ReportCategoryDialog getInstance() {
            return ReportCategoryDialog.sharedInstance();
        }

        public final String getTag() {
            return ReportCategoryDialog.dialogTag();
        }

        /**
         * Puts id under "huddle_post_id" and type under "type" in a new Bundle, then sets that
         * Bundle on the shared instance. Anyone already holding that instance sees the new
         * arguments too.
         */
        public final ReportCategoryDialog create(String id, String type) {

            Bundle bundle = new Bundle();
            bundle.putString("huddle_post_id", id);
            bundle.putString("type", type);
            ReportCategoryDialog reportDialog = getInstance();
            reportDialog.setArguments(bundle);

            // getInstance returns the same object as reportDialog, so this is the dialog that was
            // just given its arguments.
            return getInstance();
        }

        /**
         * The marker argument is ignored, and the call goes straight to the private constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ReportCategoryDialog() {

    }

    static {
        // Runs once when the class loads. It builds the factory, then the shared instance, then
        // the tag.
        ReportCategoryDialog.Factory Factory = new ReportCategoryDialog.Factory(null);
        factory = Factory;
        instance = new ReportCategoryDialog();
        String canonicalName = ReportCategoryDialog.class.getCanonicalName();
        // getCanonicalName is null only for local and anonymous classes, so for this top-level
        // class the throw is not reached.
        if (canonicalName == null) {
            throw new NullPointerException();
        }
        tag = canonicalName;
    }

    public static final ReportCategoryDialog sharedInstance() {
        return instance;
    }

    public static final String dialogTag() {
        return tag;
    }
}
