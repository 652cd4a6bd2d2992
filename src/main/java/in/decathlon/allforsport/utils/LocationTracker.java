package in.decathlon.allforsport.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.i_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.a;
import com.google.android.gms.location.d_2;
import com.google.android.gms.location.e_2;

/**
 * Delivers one location fix per start, because updates are removed after the first result.
 * Requires ACCESS_FINE_LOCATION, and start does nothing without it.
 */
public class LocationTracker {
    private final Context context;
    private a fusedClient;
    private LocationRequest locationRequest;
    private LocationListener listener;

    public LocationTracker(Context context) {
        this.context = context;
        fusedClient = null;
        this.fusedClient = d_2.a(context);
    }

    private boolean hasLocationPermission() {
        int result = androidx.core.content.a.a(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Set this before start. Several callbacks below call listener without a null check.
     */
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (hasLocationPermission())
            requestLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    void requestLocationUpdates() {
        if (!hasLocationPermission()) {
            listener.onError("Permission Not given For Location");
            return;
        }
        // Built once and reused on later calls. The values are in milliseconds: 10 s for h and 5 s
        // for g.
        if (locationRequest == null) {
            this.locationRequest = new LocationRequest();
            // high accuracy priority
            this.locationRequest.j(100);
            this.locationRequest.h(10 * 1000);
            this.locationRequest.g(5 * 1000);
        }

        e_2.a builder = new e_2.a();
        builder.a(locationRequest);
        e_2 locationSettingsRequest = builder.b();
        d_2.b(context).o(locationSettingsRequest).c(locationSettingsTaskResult -> {
            // Updates are requested only when the settings check succeeded and produced a result.
            if (locationSettingsTaskResult.r() && locationSettingsTaskResult.n() != null) {
                if (listener != null) {
                    listener.onLocationRequested();
                }
                // Callbacks arrive on the calling thread's Looper. Looper.myLooper() returns null
                // on a thread that has no Looper.
                f.d.a.d.j.k_2 locationTask = fusedClient.q(locationRequest, locationCallback, Looper.myLooper());
                locationTask.c(taskResult -> {
                    if (!taskResult.r()) {
                        listener.onError("Location Task Failed");
                    }
                });
                locationTask.e(e -> {
                    listener.onError(e.getMessage());
                });
                locationTask.a(() -> {
                    listener.onError("Location Task Cancelled");
                });
            } else {
                //Location settings are NOT satisfied,  But could be fixed by showing the user a dialog.
                try {
                    // Status 6 goes to the listener for resolution, 8502 is only logged, and any
                    // other code is ignored. A failing cast is caught and logged.
                    switch (((com.google.android.gms.common.api.b) locationSettingsTaskResult.m()).b()) {
                        case 6: // resolution required
                            q.a.a.f("Locator").e("Location settings are not satisfied. Attempting to upgrade location settings ");
                            try {
                                if (listener != null) {
                                    i_2 rae = (i_2) locationSettingsTaskResult.m();
                                    listener.onResolutionRequired(rae);
                                }
                            } catch (Exception sie) {
                                q.a.a.c(sie);
                            }
                            break;
                        case 8502: // settings change unavailable
                            q.a.a.f("Locator").e("Location settings are inadequate, and cannot be " +
                                    "fixed here. Fix in Settings.");
                            break;
                    }
                } catch (Exception e) {
                    q.a.a.c(e);
                }
            }
        });

    }

    public void stop() {
        // Called from onLocationResult, so only the first fix is delivered. Call start again to
        // get another.
        fusedClient.p(locationCallback);
    }


    public interface LocationListener {
        void onLocationChanged(Location location);

        void onResolutionRequired(i_2 rae);

        void onError(String message);

        void onLocationRequested();
    }


    private com.google.android.gms.location.b locationCallback = new com.google.android.gms.location.b() {
        @Override
        public void onLocationAvailability(LocationAvailability availability) {
            super.onLocationAvailability(availability);
            // When no location is available, the last known location is sent instead.
            if (!availability.b() && listener != null) {
                //could get location from last location
                fusedClient.o().c(lastLocationTask -> listener.onLocationChanged(lastLocationTask.n()));
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (listener != null) {
                // Updates are removed before the listener is notified, so only one fix from
                // updates reaches it.
                stop();
                Location location = locationResult.b();
                listener.onLocationChanged(location);
            }
        }
    };
}
