/*
 * Shows an AlertDialog built around the gps_dialog layout: a looping Lottie animation, a
 * description taken from the fragment arguments, and Continue and Skip buttons. Each button logs
 * the same Location_Permission_View analytics event, differing only in its eventLabel of Allow or
 * Skip. It then dismisses the dialog and calls onAllow or onSkip on the listener from setListener.
 * The description survives recreation through the arguments, unlike the listener.
 */
package in.decathlon.allforsport.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;

public class LocationPermissionDialog extends DialogFragment {

    private LocationPermissionListener listener;

    public static LocationPermissionDialog newInstance(String dialogDesc) {
        Bundle args = new Bundle();
        args.putString("dialog_desc", dialogDesc);
        LocationPermissionDialog fragment = new LocationPermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog takes the view as its content
        // through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gps_dialog, null);
        LottieAnimationView lottieWorld = view.findViewById(R.id.lottie_world);
        lottieWorld.playAnimation();
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animation keeps looping for as
        // long as the dialog is shown.
        lottieWorld.setRepeatCount(-1);
        lottieWorld.setVisibility(View.VISIBLE);
        // Assumes arguments exist, which newInstance guarantees; a missing dialog_desc key only
        // leaves the description text null.
        String dialogDesc = getArguments().getString("dialog_desc");
        ((TextView) view.findViewById(R.id.txvGpsDesc)).setText(dialogDesc);
        TextView txvContinue = view.findViewById(R.id.txvContinue);
        TextView txvSkip = view.findViewById(R.id.txvSkipDialog);
        txvContinue.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Location_Popup");
            bundle.putString("eventAction", "Click");
            bundle.putString("eventLabel", "Allow");
            // Logged before dismiss; requireContext throws if the fragment is not attached when
            // the click arrives.
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Location_Permission_View", bundle);
            dismiss();
            // listener is null when the system recreated the fragment, since it is not restored.
            if (listener != null) {
                listener.onAllow();
            }
        });
        // Same analytics event as Continue with eventLabel Skip, followed by the same dismiss then
        // callback order.
        txvSkip.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "Location_Popup");
            bundle.putString("eventAction", "Click");
            bundle.putString("eventLabel", "Skip");
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Location_Permission_View", bundle);
            dismiss();
            if (listener != null) {
                listener.onSkip();
            }
        });
        builder.setView(view);
        return builder.create();
    }

    public void setListener(LocationPermissionListener listener) {
        this.listener = listener;
    }

    public interface LocationPermissionListener {
        void onSkip();

        void onAllow();
    }
}
