/*
 * Base activity that injects its Dagger dependencies in onCreate and implements the PresenterView
 * calls that screens share. These cover a loader that also blocks touches, error messages shown as
 * snackbars or toasts, and a jump to the login screen. showLoading remembers the loader view it
 * showed so that a later hide can reach it, and onDestroy clears the touch-blocking flag in case
 * the loader was never hidden. It also forwards analytics to CleverTap, Firebase and the injected
 * AnalyticsBus.
 */
package in.decathlon.allforsport.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.KeyValue;
import in.decathlon.allforsport.core.base2.PresenterView;
import in.decathlon.allforsport.login.LoginActivity;

import kotlin.Pair;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity implements HasAndroidInjector, PresenterView {


    /**
     * Returned from androidInjector(), so fragments injected with AndroidSupportInjection under
     * this activity can resolve their injectors here.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Null until AndroidInjection.inject runs in onCreate, so trackProperty must not be called
     * before then.
     */
    @Inject
    public AnalyticsBus analytics;

    /**
     * Set only when showLoading(true) finds R.id.loader; a later showLoading(false) hides this
     * same view.
     */
    private View loaderView;

    /**
     * Indefinite snackbar on the content root; it stays until its OK action is tapped, which
     * dismisses it through BaseActivitySnackbarListener.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.yellow_alpha));
        snackbar.setAction(getString(R.string.btn_ok), new BaseActivitySnackbarListener(snackbar));
        snackbar.show();
    }


    // Touches are blocked while the loader is visible
    @Override
    public void showLoading(boolean show) {
        if (show) {
            // Looked up on every show; if the layout has no R.id.loader, nothing is shown and
            // touches stay enabled.
            loaderView = findViewById(R.id.loader);
            if (loaderView != null) {
                loaderView.setVisibility(View.VISIBLE);
                Window window = getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        } else if (loaderView != null) {
            // Reached only after an earlier show found the loader; hiding without one does
            // nothing.
            loaderView.setVisibility(View.GONE);
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override
    public void navigateToLogin() {
        // Finishing removes this activity from the back stack once the login activity is started.
        startActivity(LoginActivity.Companion.buildIntent(this, true, null, null));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected before super.onCreate()
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Window window = getWindow();
        if (window != null) {
            // Clears the touch block in case the activity is destroyed while the loader is still
            // showing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    @Override
    public void showErrorDialog(int resId) {
        // Shown as a snackbar through showErrorSnackbar, not as a dialog.
        showErrorSnackbar(getString(resId));
    }

    public void sendCleverTapEvent(AnalyticsEvent transformedEvent) {
        // Does nothing when CleverTapAPI.getDefaultInstance(this) yields null.
        if (CleverTapAPI.getDefaultInstance(this) != null) {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(this);
            if (cleverTapAPI != null) {
                cleverTapAPI.pushEvent(transformedEvent.name, transformedEvent.params);
            }
        }
    }

    @Override
    public void showErrorText(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            // A null message falls back to a fixed text, so a toast always appears.
            Toast.makeText(this, "Some Error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        showErrorText(getString(resId));
    }


    public void trackProperty(KeyValue<?> property) {
        analytics.publishKeyValue(property);
    }

    public void logFirebaseEvent(Pair<String, Bundle> pair) {
        // pair.getFirst() is passed as the event name and pair.getSecond() as its params.
        FirebaseAnalytics.getInstance(this).logEvent(pair.getFirst(), pair.getSecond());
    }

    /**
     * Applies one visibility value, such as View.GONE, to every view given; no views means no
     * change, and a null view throws.
     */
    public final void setViewsVisibility(int visiblity, View... views) {
        for (View view : views) {
            view.setVisibility(visiblity);
        }
    }

    public void showErrorSnackbar(String message) {
        if (message != null) {
            showSnackbar(message);
        } else {
            showSnackbar("Some Error occurred");
        }
    }


}
