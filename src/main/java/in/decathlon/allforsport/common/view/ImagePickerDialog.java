/*
 * A cancelable dialog fragment that inflates dialog_take_picture and offers a camera choice and a
 * gallery choice. Each choice dismisses the dialog and then calls the matching ImagePickerListener
 * method. The nested factory, reached as the static Companion, creates the dialog, stores a title
 * string resource id under "image_picker_title" and sets the listener. onViewCreated reads that id
 * back for the heading. All view lookups go through findCachedView, whose map fills lazily and is
 * emptied in onDestroyView so a recreated view is looked up afresh. The listener is held only in a
 * field, not in the arguments.
 */
package in.decathlon.allforsport.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ImagePickerDialog extends DialogFragment {

    /**
     * Raw map from boxed view id to the view found under getView; created on the first lookup,
     * emptied by clearViewCache.
     */
    private HashMap viewCache;
    private ImagePickerListener listener;

    /**
     * Rejects null through Intrinsics, so a dialog can only be given a real listener here;
     * clearing one is not possible through this method.
     */
    public final void setListener(ImagePickerListener ionItemClicked) {
        Intrinsics.checkNotNullParameter(ionItemClicked, "ionItemClicked");
        this.listener = ionItemClicked;

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_take_picture, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026icture, container, false)");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatTextView) this.findCachedView(ResourceIds.cameraImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // dismiss runs first. The listener is then read through getListener, so a missing one
                // only skips the callback.
                dismiss();
                ImagePickerListener listener = getListener(ImagePickerDialog.this);
                if (listener != null) {
                    listener.onCameraSelected();
                }
            }
        });
        ((AppCompatTextView) this.findCachedView(ResourceIds.galleryImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
                ImagePickerListener listener = getListener(ImagePickerDialog.this);
                if (listener != null) {
                    listener.onGallerySelected();
                }
            }
        });
        // Without arguments the heading keeps the text from the layout; with arguments but no
        // title key, R.string.take_pic_from is used.
        Bundle argument = this.getArguments();
        if (argument != null) {
            int resId = argument.getInt("image_picker_title", R.string.take_pic_from);
            TextView textView = (AppCompatTextView) this.findCachedView(ResourceIds.takePicFrom);
            Intrinsics.checkNotNullExpressionValue(textView, "takePicFrom");
            textView.setText(this.getText(resId));
        }
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Looks up a view by id once and keeps it until the view is destroyed
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A view id that findViewById could not resolve is stored as null, so the lookup is simply
        // repeated on the next call.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView or after the view is destroyed nothing is found and nothing is
            // cached, so a later call tries again.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here means the next onViewCreated binds the click listeners to
        // the new views, not the destroyed ones.
        this.clearViewCache();
    }

    public interface ImagePickerListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    /**
     * Its one instance is ImagePickerDialog.Companion; it creates dialogs and supplies the tag to
     * show them under.
     */
    public static final class ImagePickerDialogFactory {
        private ImagePickerDialogFactory() {}

        /**
         * title must be a string resource id, since onViewCreated passes it to getText. The
         * listener is only set on the instance, so after the system recreates the fragment the
         * clicks just dismiss.
         */
        public final ImagePickerDialog newInstance(ImagePickerListener ionItemClicked, int title) {
            Intrinsics.checkNotNullParameter(ionItemClicked, "ionItemClicked");
            ImagePickerDialog dialog = new ImagePickerDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("image_picker_title", title);
            dialog.setCancelable(true);
            dialog.setListener(ionItemClicked);
            dialog.setArguments(bundle);
            return dialog;
        }

        public final String getTag() {
            return ImagePickerDialog.getDialogTag();
        }

        public ImagePickerDialogFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ImagePickerDialog.ImagePickerDialogFactory Companion = new ImagePickerDialog.ImagePickerDialogFactory(null);
    /**
     * Set once in the static block below and returned by getDialogTag and by the factory's getTag.
     */
    private static final String TAG;

    /**
     * Static accessor the click listeners use to read the private listener field of the dialog.
     */
    public static final ImagePickerDialog.ImagePickerListener getListener(ImagePickerDialog dialog) {
        return dialog.listener;
    }

    public static final String getDialogTag() {
        return TAG;
    }

    static {
        String simpleName = DialogFragmentWithTextOnly.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "DialogFragmentWithTextOnly::class.java.simpleName");
        TAG = simpleName;
    }
}
