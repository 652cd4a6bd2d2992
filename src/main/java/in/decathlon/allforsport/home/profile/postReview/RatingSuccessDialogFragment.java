/*
 * Shows a thank-you message with the star count taken from the arguments. OK calls the listener
 * set on this instance, if there is one, and the alert then closes itself.
 */
package in.decathlon.allforsport.home.profile.postReview;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;

/** Thanks the user once a rating is submitted; OK tells the listener. */
public final class RatingSuccessDialogFragment extends DialogFragment {
    /**
     * The single shared factory; its private constructor keeps it the only one.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * The listener is not kept in the arguments, so a dialog rebuilt by the system after
     * recreation has none until it is set again; hence the null check on OK.
     */
    private RatingSubmitCallback reviewSuccessListener;

    public static final class Factory {
        private Factory() {
        }

        public RatingSuccessDialogFragment newInstance(int rating) {
            RatingSuccessDialogFragment dialog = new RatingSuccessDialogFragment();
            Bundle arguments = new Bundle();
            // Kept in the arguments so the message can be built again after a recreation.
            arguments.putInt("rating", rating);
            dialog.setArguments(arguments);
            return dialog;
        }

        public String getLogTag() {
            return RatingSuccessDialogFragment.class.getSimpleName();
        }
    }

    public void setReviewSuccessListener(RatingSubmitCallback listener) {
        this.reviewSuccessListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.rating_thanks, requireArguments().getInt("rating")))
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    if (reviewSuccessListener != null) reviewSuccessListener.onRatingCallback();
                })
                .create();
    }
}
