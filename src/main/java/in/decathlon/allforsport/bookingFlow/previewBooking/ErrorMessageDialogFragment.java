/*
 * Shows a full-width dialog with an error message and a close control. Factory.newInstance puts
 * the message into the fragment arguments, onCreate reads it back, and onViewCreated writes it
 * into the text view. View lookups go through a lazily filled per-fragment cache. onDestroyView
 * empties that cache, so a recreated view is searched afresh.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import android.app.Dialog;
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

import java.util.HashMap;

public final class ErrorMessageDialogFragment extends DialogFragment {

    private static final String ERROR_MESSAGE = "error_message";

    /**
     * Shared factory; its private constructor keeps this the only Factory instance.
     */
    public static final Factory FACTORY = new Factory();

    private HashMap<Integer, View> viewCache;
    /**
     * Stays non-null, because onCreate falls back to an empty string when the arguments or the key
     * are missing.
     */
    private String errorMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String message = "";
        if (arguments != null) {
            String string = arguments.getString(ERROR_MESSAGE, "");
            if (string != null) {
                message = string;
            }
        }
        errorMessage = message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_error_message, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog to full width while letting its height follow the content;
                // done in onStart, where the dialog and its window are available.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Window backgroundWindow = dialog.getWindow();
            if (backgroundWindow != null) {
                backgroundWindow.setBackgroundDrawableResource(R.color.white_d9);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the inflated layout to hold this id as an AppCompatTextView. The lookup runs
        // here because getView returns the root only once onCreateView has returned it.
        TextView txvErrorMessage = (AppCompatTextView) findCachedViewById(ResourceIds.txvErrorMessage);
        txvErrorMessage.setText(errorMessage);

        ((AppCompatTextView) findCachedViewById(ResourceIds.txvClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                dismiss();
            }
        });
    }

    /**
     * Empties the map but keeps it, so the next lookup searches the current view.
     */
    public void clearFindViewByIdCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // looks views up once and keeps them until the view is destroyed
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view is created or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A miss is stored as null too, and because get then returns null, the next call
            // searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy so they are not handed out for a later
        // view.
        clearFindViewByIdCache();
    }

    public static final class Factory {
        private Factory() {
        }

        public final ErrorMessageDialogFragment newInstance(String errorMessage) {
            Bundle bundle = new Bundle();
            // Uses the same key that onCreate reads, so the message is restored with the arguments
            // when the fragment is recreated.
            bundle.putString(ERROR_MESSAGE, errorMessage);
            ErrorMessageDialogFragment errorMessageDialogFragment = new ErrorMessageDialogFragment();
            errorMessageDialogFragment.setArguments(bundle);
            return errorMessageDialogFragment;
        }
    }
}
