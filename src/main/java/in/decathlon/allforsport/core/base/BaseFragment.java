/*
 * Base fragment that injects dependencies on attach and implements the PresenterView calls for
 * fragment screens. Its loader lives in the fragment's own view, but the touch-blocking flag is
 * set on the host activity's window, so the whole activity stops taking touches while the loader
 * shows. onDestroyView clears that flag again, along with the ButterKnife binding and the view
 * cache. Snackbars and login navigation go through the host activity, and error texts use a single
 * centered toast that replaces the previous one.
 */
package in.decathlon.allforsport.core.base;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.support.AndroidSupportInjection;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.base2.PresenterView;
import in.decathlon.allforsport.login.LoginActivity;

import kotlin.Pair;

import java.util.HashMap;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment implements PresenterView {

    private View loaderView;

    /**
     * The last toast shown, kept so the next showErrorText can cancel it before showing its own.
     */
    private android.widget.Toast toast;

    private HashMap viewCache;

    private Unbinder unbinder;

    /**
     * Null until AndroidSupportInjection.inject runs in onAttach.
     */
    @Inject
    public AnalyticsBus analytics;

    private void showSnackbar(String message) {
        Activity activity = getActivity();
        // Does nothing while detached, since the snackbar needs the host activity's content root.
        if (activity != null) {
            Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.btn_ok), new BaseFragmentSnackbarListener(snackbar));
            snackbar.show();
        }
    }

    protected final String getLocationName(Location location) {
        // Postal code from AppUtils for the location's latitude and longitude; a null location
        // throws.
        return AppUtils.getPostalCode(getContext(), location.getLatitude(), location.getLongitude());
    }

    protected final String getLocationHeader(Location location) {
        String locationHeader = AppUtils.getLocalityAddress(getContext(), location.getLatitude(), location.getLongitude());
        return locationHeader;
    }


    public boolean hasLocationPermission() {
        // Result comes from AppUtils.isNetworkConnected; requireContext() throws
        // IllegalStateException when the fragment is detached.
        return AppUtils.isNetworkConnected(requireContext());
    }

    public void sendCleverTapEvent(AnalyticsEvent event) {
        // Does nothing when CleverTapAPI.getDefaultInstance yields null for the context. requireContext() throws
        // if the fragment is detached.
        if (CleverTapAPI.getDefaultInstance(requireContext()) != null) {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(requireContext());
            if (cleverTapAPI != null) {
                cleverTapAPI.pushEvent(event.name, event.params);
            }
        }
    }

    public void logFirebaseEvent(Pair<String, Bundle> pair) {
        // Skips logging while detached or when the event name from pair.getFirst() is null or blank.
        if (getContext() != null && !AppUtils.isNullOrBlank(pair.getFirst())) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent(pair.getFirst(), pair.getSecond());
        }
    }

    protected final void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public void showErrorSnackbar(String message) {
        if (message != null) {
            showSnackbar(message);
        } else {
            showSnackbar("Some Error occurred");
        }
    }

    // Touches are blocked while the loader is visible
    @Override
    public void showLoading(boolean show) {
        if (show) {
            View view = getView();
            if (view != null) {
                // Searched for in this fragment's view only; a missing loader or view means
                // nothing happens.
                this.loaderView = view.findViewById(R.id.loader);
                if (loaderView != null) {
                    loaderView.setVisibility(View.VISIBLE);
                    Activity activity = getActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            // The flag goes on the host activity's window, so it blocks touches
                            // for every fragment in that activity.
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }
            }
        } else if (loaderView != null) {
            // Hides the loader remembered by the last successful show; without one, this branch is
            // skipped.
            loaderView.setVisibility(View.GONE);
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }
    }

    @Override
    public void navigateToLogin() {
        // Fragment.startActivity throws when the fragment is not attached, so this needs a host
        // activity.
        startActivity(LoginActivity.Companion.buildIntent(getActivity(), true, null, null));
        Activity activity = getActivity();
        if (activity != null) {
            // Finishes the host activity after the login activity is started.
            activity.finish();
        }
    }


    @Override
    public void onAttach(Context context) {
        // Dependencies are injected before super.onAttach()
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Clears the flag so that a loader still showing when the view goes away does not
                // leave the activity untouchable.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
        clearViewCache();
    }

    @Override
    public void showErrorDialog(int resId) {
        // Shown as a snackbar through showErrorSnackbar, not as a dialog.
        showErrorSnackbar(getString(resId));
    }


    @Override
    public void showErrorText(String message) {
        if (toast != null) {
            // Cancelling first makes a new message replace the old one instead of queueing behind
            // it.
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void showToast(int resId) {
        String string = getString(resId);
        // Routed through showErrorText, so it gets the same centered long toast.
        showErrorText(string);
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }


}
