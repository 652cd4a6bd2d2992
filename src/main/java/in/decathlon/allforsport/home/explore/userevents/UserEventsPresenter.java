/*
 * Drives the location search screen. It lists saved recent locations, asks the Places client for
 * predictions as the user types, resolves a chosen prediction to coordinates, and stores the
 * chosen point as the current location. Recent-location reads and writes are RxJava chains that
 * run on the computation scheduler and deliver on the main thread, and their subscriptions are
 * handed to addDisposables. Places calls report back through Task success and failure listeners
 * instead. Each path that ends a selection calls view.finishWithLocation, whether it succeeds or
 * fails.
 */
package in.decathlon.allforsport.home.explore.userevents;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import io.reactivex.Single;

import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base2.BasePresenter;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;
import in.decathlon.allforsport.common.repo.AppRepository2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class UserEventsPresenter extends BasePresenter<LocationSearchView, AppRepository2> {
    private final SchedulerProvider schedulers;

    public UserEventsPresenter(LocationSearchView view, AppRepository2 repository2,
                               SchedulerProvider schedulers) {
        super(view, repository2);
        this.schedulers = schedulers;
    }

    /**
     * Shows saved recent locations with the flag true (searchPlaces passes false). An empty list
     * or an error only hides the progress indicator.
     */
    private void loadRecentLocations() {
        addDisposables(repository.getRecentLocations()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(list -> {
                    if (list.isEmpty()) {
                        view.hideProgress();
                        return;
                    }
                    // Reverses in place, so rows appear in the opposite of repository order.
                    // saveSelectedLocation evicts index 0 of that repository order, so that row is
                    // shown last here.
                    Collections.reverse(list);
                    ArrayList<LocationItem> locations = new ArrayList<>();
                    for (RecentLocationInfo r : list) {
                        // Rows rebuilt from storage get coordinates but no place ID.
                        LocationItem item = new LocationItem(r.getPrimaryAddress(), r.getSecondaryAddress());
                        item.setLatitude(r.getLatitude());
                        item.setLongitude(r.getLongitude());
                        locations.add(item);
                    }
                    view.showSearchResults(locations, true);
                }, e -> {
                    // A failed query hides progress and is logged; no results are shown.
                    view.hideProgress();
                    Timber.e(e);
                }));
    }

    @Override
    public void rebindLoadingState() {
        // Every rebind runs the base rebind first and then queries recent locations again.
        super.rebindLoadingState();
        loadRecentLocations();
    }

    /**
     * Requests autocomplete predictions limited to the country code IN. Each prediction becomes a
     * row keyed by place ID with no coordinates. An empty response or a failure shows the
     * no-results state.
     */
    public void searchPlaces(String query, PlacesClient placesClient) {

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setCountry("IN")
                .setQuery(query)
                .build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        task.addOnSuccessListener((response) -> {
            ArrayList<LocationItem> predictionsUI = new ArrayList<>();
            for (AutocompletePrediction p : response.getAutocompletePredictions()) {
                // A null style returns the text without spans, and toString turns it into a plain
                // string.
                LocationItem item = new LocationItem(p.getPrimaryText(null).toString(), p.getSecondaryText(null).toString());
                item.setPlaceId(p.getPlaceId());
                predictionsUI.add(item);
            }
            if (!predictionsUI.isEmpty()) {
                view.showSearchResults(predictionsUI, false);
            } else {
                view.showNoResults();
            }
        });
        task.addOnFailureListener((e) -> {
            view.showNoResults();
            Timber.e(e);
        });
    }

    /**
     * Resolves a chosen place ID to coordinates, requesting only ID, name, address and lat/lng.
     * When saving, the name becomes the primary address and the address becomes the secondary one.
     */
    public void fetchPlaceDetails(String placeID, PlacesClient placesClient) {
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeID, placeFields)
                .build();

        Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);
        task.addOnSuccessListener((response) -> {
            Place place = response.getPlace();
            // Without coordinates nothing is added to recents. The fixed default point is stored,
            // the session token is cleared, and the screen finishes.
            if (place.getLatLng() != null) {
                saveSelectedLocation(place.getLatLng().latitude, place.getLatLng().longitude, place.getName(), place.getAddress());
            } else {
                // fall back to the default location
                setDefaultLocation(12.97056, 77.60675,true);
                view.finishWithLocation();
            }
        });

        task.addOnFailureListener((e) -> {
            // A failed fetch takes the same fallback as a place with no coordinates, then logs the
            // error.
            setDefaultLocation(12.97056, 77.60675,true);
            view.finishWithLocation();
            Timber.e(e);
        });
    }

    /**
     * Rebuilds a Location from the latitude and longitude kept as strings in preferences.
     * Double.parseDouble throws if either stored value is not a number.
     */
    public Location getCurrentLocation() {
        Location location = new Location("");
        location.setLatitude(Double.parseDouble(repository.getPreferences().getLatitude()));
        location.setLongitude(Double.parseDouble(repository.getPreferences().getLongitude()));
        return location;
    }

    /**
     * Makes the point the current location and appends it to recents. When five or more are saved,
     * index 0 is deleted first, so a full list of five stays at five after the insert.
     */
    public void saveSelectedLocation(double latitude, double longitude, String primaryAddress, String secondaryAddress) {
        addDisposables(repository.getRecentLocations()
                .flatMap(list -> {
                    // Preferences are written before the duplicate check, so a point already in
                    // recents still becomes the current location.
                    repository.getPreferences().setLatitude(latitude);
                    repository.getPreferences().setLongitude(longitude);
                    // The session token is replaced only when the secondary address is not blank;
                    // otherwise the previous token stays.
                    if (!AppUtils.isNullOrBlank(secondaryAddress)) {
                        repository.saveSessionToken(AppUtils.appendRegionToAddress(primaryAddress, secondaryAddress));
                    }
                    for (RecentLocationInfo item : list) {
                        // Uses exact double equality, so a point that differs in the last decimal
                        // counts as new. A match ends the chain with an error and the insert is
                        // skipped.
                        if (item.getLatitude() == latitude && item.getLongitude() == longitude) {
                            return Single.error(new Exception());
                        }
                    }
                    if (list.size() >= 5) {
                        RecentLocationInfo item = list.get(0);
                        return repository.deleteRecentLocation(item);
                    }
                    return Single.just(list);
                })
                .flatMap((result) -> {
                    // The upstream value is ignored; this step only builds and inserts the new
                    // row.
                    RecentLocationInfo item = new RecentLocationInfo();
                    item.setLatitude(latitude);
                    item.setLongitude(longitude);
                    item.setPrimaryAddress(primaryAddress);
                    item.setSecondaryAddress(secondaryAddress);
                    return repository.insertRecentLocation(item);
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                        (result) -> {
                            // Success and error both finish the screen. The duplicate-point error
                            // from above arrives in the error branch.
                            view.finishWithLocation();
                        }, (e) -> {
                            view.finishWithLocation();
                        }
                ));
    }

    public void setDefaultLocation(double latitude, double longitude,boolean isSessionUpdated) {
        // With isSessionUpdated true, the session token is overwritten with an empty string before
        // the coordinates are written.
        if(isSessionUpdated)repository.saveSessionToken("");
        repository.getPreferences().setLatitude(latitude);
        repository.getPreferences().setLongitude(longitude);
    }
}
