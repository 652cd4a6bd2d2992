/*
 * Host screen for adding or editing a junior profile. It passes the edit flag and junior id into
 * the navigation graph, shows a completion bar and a confirm button, and relays confirm clicks
 * onto the shared junior-profile event bus. The presenter listens on that bus from onStart. It
 * calls back through the view methods to update the progress, the title and the button, or to
 * close the screen with an OK result.
 */
package in.decathlon.allforsport.juniorProfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import in.decathlon.allforsport.BaseActivity;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;

import kotlin.Pair;

import javax.inject.Inject;

public class JuniorProfileActivity extends BaseActivity<JuniorProfilePresenter> implements JuniorProfileView, HasAndroidInjector {
    @BindView(R.id.confirm)
    TextView confirm;
    @Inject
    DispatchingAndroidInjector<Object> injector;
    private NavController navController;
    @BindView(R.id.profile_progress)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The extra keys here must match the keys read back in onCreate; the id is passed through even
     * when it is null.
     */
    public static Intent createIntent(Context context, boolean shouldEdit, String id) {
        Intent intent = new Intent(context, JuniorProfileActivity.class);
        intent.putExtra("should_junior_edit", shouldEdit);
        intent.putExtra("junior_id", id);
        return intent;
    }

    /**
     * The pair holds the event name first and its parameter bundle second.
     */
    public void logAnalyticsEvent(Pair<String, Bundle> eventInfo) {
        FirebaseAnalytics.getInstance(this).logEvent(eventInfo.getFirst(), eventInfo.getSecond());
    }

    @Override
    public void updateProgress() {
        // The tracked field count is clamped to 0..4 before it becomes a percentage of 4; for
        // example, six tracked fields give the same bar as four.
        int maxFields = ProfileFieldTracker.getInstance().count();
        if (maxFields > 4) {
            maxFields = 4;
        } else if (maxFields < 0) {
            maxFields = 0;
        }
        ProgressBar progressBar = this.progressBar;
        progressBar.setProgress(AppUtils.computePercentage(maxFields, 4.0f));
    }

    @Override
    public void setToolbarTitle(String title) {
        // Calls made while no action bar is set are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        this.confirm.setEnabled(enabled);
    }

    @Override
    public void closeScreen() {
        // -1 is Activity.RESULT_OK, which is reported to the caller before the screen finishes.
        setResult(-1);
        finish();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.injector;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junior_profile);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        this.navController = Navigation.findNavController(this, R.id.juniorProfileNavigation);
        boolean editMode = getIntent().getBooleanExtra("should_junior_edit", false);
        String juniorId = getIntent().getStringExtra("junior_id");
        Bundle args = new Bundle();
        args.putBoolean("should_junior_edit", editMode);
        args.putString("junior_id", juniorId);
        // The extras are copied into the graph's start arguments, so the first fragment gets the
        // same edit flag and id.
        this.navController.setGraph(R.navigation.nav_junior_profile, args);
        // The title is only set here when the graph starts at the profile form; the edit flag
        // chooses between the add and the update wording.
        if (this.navController.getCurrentDestination().getId() == R.id.juniorProfileFragment) {
            if (!editMode) {
                setToolbarTitle(getString(R.string.add_junior_profile));
            } else {
                setToolbarTitle(getString(R.string.update_junior_profile));
            }
        }
        this.confirm.setOnClickListener(view -> {
            logAnalyticsEvent(AnalyticsEvents.juniorProfileConfirm());
            // The presenter's handler maps this event name to no action.
            JuniorProfileEventBus.getInstance().post(new JuniorProfileEventBus.JuniorProfileEvent("confirm_clicked", null));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bus subscription is made on each start, so events are only handled once the screen
        // is starting.
        presenter.rebindLoadingState();
        presenter.observeEvents();
    }

    @Override
    protected void onDestroy() {
        // An ended screen stops answering the shared bus.
        presenter.onDestroy();
        super.onDestroy();
    }
}
