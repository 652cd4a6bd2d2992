/*
 * Lets the user pick a location either by typing a place search or by using the device's current
 * location, then hands it to the presenter and closes. Text from the search box, once longer than
 * two trimmed characters and unchanged for 300 ms, goes to presenter.searchPlaces, and results are
 * shown through showSearchResults or showNoResults; a tapped row comes back through
 * SearchLocationAdapter as onLocationSelected or onPlaceSelected. The current-location row runs a
 * permission flow (request code 1, settings code 2), then LocationTracker, whose fix goes to the
 * presenter before finishWithLocation. When location settings need a fix, the resolution (code 3)
 * clears locationChecked so onResume starts the permission check again.
 */
package in.decathlon.allforsport.home.explore.userevents;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.common.api.ResolvableApiException;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.BaseActivity;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.view.LocationPermissionDialog;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.LocationTracker;
import in.decathlon.allforsport.utils.PermissionUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.home.HomeExploreEvents;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import javax.inject.Inject;

public class LocationSearchActivity extends BaseActivity<UserEventsPresenter>
        implements LocationSearchView, LocationTracker.LocationListener,
        PermissionUtils.RationaleCallback, SearchLocationAdapter.LocationSelectionListener {
    private static final String TAG = LocationSearchActivity.class.getSimpleName();
    @BindView(R.id.current_location)
    TextView currentLocation;
    @BindView(R.id.no_items_layout)
    LinearLayout noItemsLayout;
    @BindView(R.id.recentSearches)
    TextView recentSearches;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.searchList)
    RecyclerView searchList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Inject
    LocationTracker locationTracker;
    private SearchLocationAdapter searchAdapter;
    private PlacesClient placesClient;
    private Menu optionsMenu;
    private Subscription searchSubscription;
    /**
     * Set true in onCreate so the first resume doesn't start a location check;
     * onResolutionRequired sets it false.
     */
    private boolean locationChecked = false;

    public static Intent createIntent(final Context context) {
        return new Intent(context, LocationSearchActivity.class);
    }

    /**
     * Registers this activity as listener before starting the tracker, so fixes and resolution
     * requests arrive in onLocationChanged and onResolutionRequired; the spinner shown here is
     * hidden in finishWithLocation.
     */
    private void fetchCurrentLocation() {
        showLoading(true);
        locationTracker.setListener(this);
        locationTracker.start();
    }

    /**
     * With fine location granted, goes straight to the tracker; otherwise shows a dialog whose
     * allow button sends the system request that onRequestPermissionsResult handles as code 1.
     */
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            fetchCurrentLocation();

        } else {
            LocationPermissionDialog dialog = LocationPermissionDialog.newInstance(getString(R.string.msg_gps_perm));
            dialog.show(getSupportFragmentManager(), "CustomDialogWithLottie");
            dialog.setListener(new LocationPermissionDialog.LocationPermissionListener() {
                // Skipping here stores the fallback location but, unlike the skip in
                // showRationale, leaves the screen open.
                @Override
                public void onSkip() {
                    // Fallback coordinates used when location access is skipped
                    presenter.setDefaultLocation(12.97056, 77.60675, false);
                }

                @Override
                public void onAllow() {
                    PermissionUtils.requestPermission(dialog.getActivity(), 1, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            });
        }
    }

    /**
     * Inputs of two or fewer trimmed characters never reach the subscriber, so "ab " is dropped
     * and "abc" passes; debounce emits only the last text after 300 ms without a change, and
     * observeOn brings it back to the main thread because the subscriber touches views. Errors go
     * to Timber.
     */
    private void observeSearchQuery() {
        searchSubscription = RxTextView.textChanges(search)
                .filter(sequence -> sequence.toString().trim().length() > 2)
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(sequence -> sequence != null ? sequence.toString() : "")
                .subscribe(query -> {
                    if (!TextUtils.isEmpty(query)) {
                        // optionsMenu stays null until onCreateOptionsMenu runs, so text events
                        // arriving before that skip the close button.
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.close).setVisible(true);
                        }
                        noItemsLayout.setVisibility(View.GONE);
                        presenter.searchPlaces(query, placesClient);
                    } else {
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.close).setVisible(false);
                        }
                    }
                }, Timber::e);
    }

    /**
     * Reads the location the presenter holds at this moment and passes it to CleverTap when a
     * default instance exists.
     */
    private void saveLocation() {
        Location location = presenter.getCurrentLocation();

        CleverTapAPI clevertap = CleverTapAPI.getDefaultInstance(getApplicationContext());
        if (clevertap != null) {
            clevertap.setLocation(location);
        }
    }

    @Override
    public void showNoResults() {
        setViewsVisibility(View.VISIBLE, noItemsLayout);
        setViewsVisibility(View.GONE, searchList, recentSearches);
    }

    @Override
    public void showRationale(String permission) {
        // Only fine location is handled; any other permission string shows nothing.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                LocationPermissionDialog dialog = LocationPermissionDialog.newInstance(getString(R.string.msg_location_permission_first));
                dialog.show(getSupportFragmentManager(), "CustomDialogWithLottie");
                dialog.setListener(new LocationPermissionDialog.LocationPermissionListener() {
                    // Skipping stores the fallback coordinates, closes the screen with them and
                    // logs the choice.
                    @Override
                    public void onSkip() {
                        presenter.setDefaultLocation(12.97056, 77.60675, false);
                        finishWithLocation();
                        logEvent(AnalyticsEvents.useCurrentLocation("Skip"));
                    }

                    @Override
                    public void onAllow() {
                        // When shouldShowRequestPermissionRationale is true, asks the system again
                        // with code 1; otherwise sends the user to the app settings screen with
                        // code 2.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(LocationSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            PermissionUtils.requestPermissions(LocationSearchActivity.this, 1, Manifest.permission.ACCESS_FINE_LOCATION);
                        } else {
                            AppUtils.openAppSettings(LocationSearchActivity.this, 2);
                        }
                        logEvent(AnalyticsEvents.useCurrentLocation("Allow"));
                    }
                });

        }
    }

    @Override
    public void showSearchResults(ArrayList<LocationItem> locations, boolean hasRecent) {
        // The recent-searches heading is visible only when hasRecent is true.
        if (!hasRecent) {
            setViewsVisibility(View.GONE, recentSearches);
        } else {
            setViewsVisibility(View.VISIBLE, recentSearches);
        }
        setViewsVisibility(View.GONE, noItemsLayout);
        setViewsVisibility(View.VISIBLE, searchList);
        searchAdapter.updateLocations(locations);
    }

    /**
     * The pair's first value is the event name, the second its parameter bundle.
     */
    public void logEvent(Pair<String, Bundle> event) {
        FirebaseAnalytics.getInstance(this).logEvent(event.getFirst(), event.getSecond());
    }

    @Override
    public void onLocationChanged(Location location) {
        // A real fix is stored with true as the last argument, where the fallback paths pass
        // false, and the screen closes right away.
        presenter.setDefaultLocation(location.getLatitude(), location.getLongitude(), true);
        finishWithLocation();
    }

    @Override
    public void onResolutionRequired(ResolvableApiException resolvable) {
        try {
            // Code 3 identifies the settings dialog; clearing locationChecked makes the next
            // onResume, after the dialog closes, run checkLocationPermission again. If starting
            // fails, the flag stays as it was and the error is only logged.
            resolvable.startResolutionForResult(this, 3);
            locationChecked = false;
        } catch (IntentSender.SendIntentException e) {
            Timber.tag(TAG).e(e);
        }
    }

    /**
     * Order matters: spinner off, RESULT_OK with the launching intent, keyboard hidden, a
     * location_change event posted, the presenter's location sent to CleverTap, and only then
     * finish.
     */
    @Override
    public void finishWithLocation() {
        showLoading(false);
        setResult(RESULT_OK, getIntent());
        AppUtils.hideKeyboard(this, search);
        HomeExploreEvents.INSTANCE.post(new HomeExploreEvents.HomeExploreEventData("location_change", null));
        saveLocation();
        finish();
    }

    /**
     * Shows a fixed message; the message argument isn't displayed.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(this, getString(R.string.unable_to_get_current_location), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        ButterKnife.bind(this);
        locationChecked = true;
        presenter.rebindLoadingState();
        // Places has to be initialized before createClient; the one client is passed to every
        // search and place-details call.
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        placesClient = Places.createClient(this);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        observeSearchQuery();
        searchList.setLayoutManager(new LinearLayoutManager(searchList.getContext()));
        searchAdapter = new SearchLocationAdapter(this);
        searchList.setAdapter(searchAdapter);
        currentLocation.setOnClickListener(view -> {
            checkLocationPermission();
        });
        // The keyboard is toggled only if the search box actually took focus.
        if (search.requestFocus())
            AppUtils.toggleKeyboard(this);
        search.setOnEditorActionListener((v, actionId, event) -> {
            // The search key only hides the keyboard and consumes the action; searches are driven
            // by text changes alone.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(this, search);
                return true;
            }
            return false;
        });

        Bundle bundle = new Bundle();
        bundle.putString("Screen_View", "Location");
        FirebaseAnalytics.getInstance(this).logEvent("Screen_View", bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cross, menu);
        // Kept so the query observer can show or hide the close item.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.hideKeyboard(this, search);
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.close) {
            // Empty text is dropped by the query filter, so clearing the box fires no search; the
            // list is emptied here instead.
            search.setText("");
            searchAdapter.updateLocations(new ArrayList<>());
            item.setVisible(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled. A grant starts the tracker; a denial the system still allows
        // asking about is re-requested at once; otherwise showRationale offers the settings path.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchCurrentLocation();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtils.requestPermission(this, 1, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                showRationale(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False only between a started resolution and the next resume.
        if (!locationChecked) {
            locationChecked = true;
            checkLocationPermission();
        }
    }

    @Override
    protected void onDestroy() {
        if (searchSubscription != null) {
            // Stops text events before the activity is destroyed, so no search runs for a closed
            // screen.
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationSelected(double latitude, double longitude, String primaryAddress, String secondaryAddress) {
        // Stores the tapped row's coordinates and address through the presenter and logs the
        // postal code looked up for them.
        presenter.saveSelectedLocation(latitude, longitude, primaryAddress, secondaryAddress);
        logEvent(AnalyticsEvents.recentLocations(AppUtils.getPostalCode(this, latitude, longitude)));
    }

    @Override
    public void onPlaceSelected(String placeId) {
        // Place details are requested by id; the analytics event then uses the location the
        // presenter returns right after the request.
        presenter.fetchPlaceDetails(placeId, placesClient);
        Location location = presenter.getCurrentLocation();
        logEvent(AnalyticsEvents.headerLocationSearch(AppUtils.getPostalCode(this, location.getLatitude(), location.getLongitude())));
    }

    @Override
    public void onLocationRequested() {
    }

    /**
     * The spinner is cleared in finishWithLocation; nothing to do here.
     */
    @Override
    public void hideProgress() {
    }
}
