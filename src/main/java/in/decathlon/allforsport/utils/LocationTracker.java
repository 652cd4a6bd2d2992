/*
 * Obtains a single device location through the fused location provider and reports it to a
 * LocationListener. start() checks fine-location permission, then requestLocationUpdates() checks
 * the location settings and, if they are met, subscribes locationCallback for updates. The
 * callback removes itself on the first result, so each request yields one fix. When location
 * becomes unavailable, the callback falls back to the last known location. Failures either go to
 * the listener, including a resolvable settings error the caller can act on, or are only logged.
 */
package in.decathlon.allforsport.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

public class LocationTracker {
    private final Context context;
    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    /**
     * setListener needs to run before start(), because the permission, failure and cancel paths
     * call the listener without a null check.
     */
    private LocationListener listener;

    public LocationTracker(Context context) {
        this.context = context;
        fusedClient = null;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    private boolean hasLocationPermission() {
        int result = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Without fine-location permission this returns silently, unlike requestLocationUpdates, which
     * reports the missing permission to the listener.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        if (hasLocationPermission())
            requestLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    void requestLocationUpdates() {
        // Checked again because this method is package-visible and can be reached without going
        // through start().
        if (!hasLocationPermission()) {
            listener.onError("Permission Not given For Location");
            return;
        }
        // Built once and reused on later calls. The values are in milliseconds: 10 s for the interval and 5 s
        // for the fastest interval.
        if (locationRequest == null) {
            this.locationRequest = new LocationRequest();
            // high accuracy priority
            this.locationRequest.setPriority(100);
            this.locationRequest.setInterval(10 * 1000);
            this.locationRequest.setFastestInterval(5 * 1000);
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        // The settings check decides whether updates can be requested now. Its result arrives
        // asynchronously on this completion listener.
        LocationServices.getSettingsClient(context).checkLocationSettings(locationSettingsRequest).addOnCompleteListener(locationSettingsTaskResult -> {
            if (locationSettingsTaskResult.isSuccessful() && locationSettingsTaskResult.getResult() != null) {
                if (listener != null) {
                    listener.onLocationRequested();
                }
                // Looper.myLooper() is the looper of the thread running this completion listener.
                // A Task listener added without an executor runs on the main thread, so location
                // callbacks are delivered there.
                Task<Void> locationTask = fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                locationTask.addOnFailureListener(e -> {
                    listener.onError(e.getMessage());
                });
                locationTask.addOnCanceledListener(() -> {
                    listener.onError("Location Task Cancelled");
                });
            } else {
                //Location settings are NOT satisfied,  But could be fixed by showing the user a dialog.
                try {
                    // A null exception, or one that is not an ApiException, throws here and is
                    // caught and logged below. Status codes other than the two handled ones are
                    // ignored.
                    switch (((ApiException) locationSettingsTaskResult.getException()).getStatusCode()) {
                        case 6: // resolution required
                            Timber.tag("Locator").i("Location settings are not satisfied. Attempting to upgrade location settings ");
                            try {
                                if (listener != null) {
                                    // The ResolvableApiException goes to the listener, which can
                                    // use it to ask the user to change settings. A failed cast is
                                    // logged.
                                    ResolvableApiException rae = (ResolvableApiException) locationSettingsTaskResult.getException();
                                    listener.onResolutionRequired(rae);
                                }
                            } catch (Exception sie) {
                                Timber.e(sie);
                            }
                            break;
                        case 8502: // settings change unavailable
                            Timber.tag("Locator").i("Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.");
                            break;
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });

    }

    /**
     * Removes locationCallback from the fused client. The callback also calls this itself after
     * the first location result.
     */
    public void stop() {
        fusedClient.removeLocationUpdates(locationCallback);
    }


    public interface LocationListener {
        void onLocationChanged(Location location);

        void onResolutionRequired(ResolvableApiException rae);

        void onError(String message);

        void onLocationRequested();
    }


    /**
     * Reads listener and fusedClient at call time, so a listener set after start() still receives
     * results.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            super.onLocationAvailability(availability);
            // The last known location is requested only when no live location is available. Its
            // result can be null, and it is passed on as is when the task succeeds.
            if (!availability.isLocationAvailable() && listener != null) {
                //could get location from last location
                fusedClient.getLastLocation().addOnCompleteListener(lastLocationTask -> {
                    if (lastLocationTask.isSuccessful()) {
                        listener.onLocationChanged(lastLocationTask.getResult());
                    }
                });
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (listener != null) {
                // Removing updates before notifying the listener makes this a one-shot request, so
                // later fixes need another requestLocationUpdates call. With no listener set,
                // updates keep running.
                stop();
                Location location = locationResult.getLastLocation();
                listener.onLocationChanged(location);
            }
        }
    };
}
