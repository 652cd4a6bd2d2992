/*
 * Shows a dialog whose title, message, button labels and button visibility are all chosen from an
 * integer error type, and reports the positive button press to a listener. The type is kept both
 * in a field and in the arguments bundle, so a dialog rebuilt by the system reads it back in
 * onViewCreated. The listener passed in is held only in a field; when it is absent, the parent
 * fragment or the activity is used if it implements DialogClickListener. Views are looked up
 * through a cache that onDestroyView empties.
 */
package in.decathlon.allforsport.home.community.create;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.HashMap;

public final class VideoUploadErrorDialog extends androidx.fragment.app.DialogFragment {

    public static final Companion Companion = new Companion();

    /** The form the video screen calls (Kotlin reaches the nested class, not this field, as Companion). */
    public static VideoUploadErrorDialog create(int errorType, DialogClickListener listener) {
        return Companion.newInstance(errorType, listener);
    }
    /**
     * Maps view ids to views of the current hierarchy; it is cleared when the view is destroyed,
     * so a new hierarchy never gets old views.
     */
    private HashMap viewCache;
    private int errorType;
    private DialogClickListener dialogClickListener;

    public VideoUploadErrorDialog() {
        // Type 3 is the fallback when no arguments are set; it is the discard case with both
        // buttons shown.
        this.errorType = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
                View inflate = inflater.inflate(R.layout.video_upload_error_dialog, viewGroup, false);
                return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Resources resources = getResources();
            // The dialog takes 85 percent of the screen width, e.g. 1080 px gives 918 px; the -2
            // below is WRAP_CONTENT, so the height follows the content.
            int width = (int) (((double) resources.getDisplayMetrics().widthPixels) * 0.85d);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(width, -2);
                window.setBackgroundDrawableResource(R.color.white_d9);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
                super.onViewCreated(view, bundle);
        Bundle args = getArguments();
        if (args != null) {
            // The bundle value wins, and the field is only the default when the key is missing.
            this.errorType = args.getInt("errorType", this.errorType);
        }

        TextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds.tvErrorTitle);
        // Types 1 and 2 share the upload-error title, 5 reads stop uploading, 6 reads remove
        // video, and every other type reads discard post.
        appCompatTextView.setText(this.errorType != 1 && this.errorType != 2 ? this.errorType != 5 ? this.errorType != 6 ? getString(R.string.discard_post) : getString(R.string.remove_video) : getString(R.string.stop_uploading) : getString(R.string.video_upload_error_title));

        TextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds.tvErrorMessage);
        // Messages: 1 size, 2 duration, 4 format, 5 stop, 6 remove, and any other type gets the
        // discard text.
        appCompatTextView2.setText(this.errorType != 1 ? this.errorType != 2 ? this.errorType != 4 ? this.errorType != 5 ? this.errorType != 6 ? getString(R.string.video_upload_discard_msg) : getString(R.string.video_upload_remove_msg) : getString(R.string.video_upload_stop_msg) : getString(R.string.video_upload_format_error_msg) : getString(R.string.video_upload_duration_error_msg) : getString(R.string.video_upload_size_error_msg));


        TextView appCompatTextView3 = (AppCompatTextView) findCachedViewById(ResourceIds.tvOKOrDiscard);
                // Positive label: 3 discard, 5 stop uploading, 6 remove video, otherwise okay.
                appCompatTextView3.setText(this.errorType != 3 ? this.errorType != 5 ? this.errorType != 6 ? getString(R.string.okay) : getString(R.string.remove_video) : getString(R.string.stop_uploading) : getString(R.string.discard));

        TextView appCompatTextView4 = (AppCompatTextView) findCachedViewById(ResourceIds.tvCancel);
        appCompatTextView4.setText(this.errorType != 3 ? this.errorType != 5 ? this.errorType != 6 ? getString(R.string.okay) : getString(R.string.cancel) : getString(R.string.No) : getString(R.string.cancel));

        TextView appCompatTextView5 = (AppCompatTextView) findCachedViewById(ResourceIds.tvCancel);
        // 0 is VISIBLE and 8 is GONE, so only the two-choice types 3, 5 and 6 show the cancel
        // button.
        appCompatTextView5.setVisibility((this.errorType == 3 || this.errorType == 5 || this.errorType == 6) ? 0 : 8);

        TextView appCompatTextView6 = (AppCompatTextView) findCachedViewById(ResourceIds.tvErrorTitle);
        // Types 5 and 6 hide the title, whose text would repeat the positive button label.
        appCompatTextView6.setVisibility((this.errorType == 5 || this.errorType == 6) ? 8 : 0);

        ((AppCompatTextView) findCachedViewById(ResourceIds.tvCancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
        ((AppCompatTextView) findCachedViewById(ResourceIds.tvOKOrDiscard)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                dismiss();
                DialogClickListener listener = resolveClickListener();
                if (listener == null) {
                    return;
                }
                // Types 3, 5 and 6 report the confirmed action through onActionClick with the
                // type, and the single-button error types call onConfirmClick. With no listener
                // found, the press only closes the dialog.
                if (errorType != 3 && errorType != 5 && errorType != 6) {
                    listener.onConfirmClick();
                } else {
                    listener.onActionClick(errorType);
                }
            }
        });
    }

    /**
     * Takes the listener given to newInstance first, then a parent fragment, then the host
     * activity, and returns null when none implements the interface.
     */
    private DialogClickListener resolveClickListener() {
        if (dialogClickListener != null) {
            return dialogClickListener;
        }
        if (getParentFragment() instanceof DialogClickListener) {
            return (DialogClickListener) getParentFragment();
        }
        if (getActivity() instanceof DialogClickListener) {
            return (DialogClickListener) getActivity();
        }
        return null;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks the view up once and keeps it until the view is destroyed
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A missing id is stored as null, so the next call looks it up again.
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }


    public interface DialogClickListener {
        void onConfirmClick();

        void onActionClick(int type);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The type goes into the arguments as well as the field so that it survives recreation.
         */
        public final VideoUploadErrorDialog newInstance(int errorType, DialogClickListener videoUploadErrorDialogClickListener) {
                        VideoUploadErrorDialog videoUploadErrorDialog = new VideoUploadErrorDialog();
            videoUploadErrorDialog.errorType = errorType;
            Bundle args = new Bundle();
            args.putInt("errorType", errorType);
            videoUploadErrorDialog.setArguments(args);
            videoUploadErrorDialog.dialogClickListener = videoUploadErrorDialogClickListener;
            return videoUploadErrorDialog;
        }
    }
}
