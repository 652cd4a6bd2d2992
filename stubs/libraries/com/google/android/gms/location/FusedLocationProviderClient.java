/*
 * Locations come from the platform's LocationManager, one provider per request, chosen once when
 * updates are requested, instead of Play services blending sources itself.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Play services' fused location client (see LocationServices): updates and the
 * last location come from the platform's LocationManager, from the provider the request's
 * priority prefers among those enabled.
 */
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The enabled provider the priority prefers (GPS for high accuracy, else the network), or null. */
    static String provider(LocationManager manager, LocationRequest request) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps && (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY || !network)) {
            return LocationManager.GPS_PROVIDER;
        }
        return network ? LocationManager.NETWORK_PROVIDER : null;
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        String provider = provider(manager, request);
        if (provider == null) return Tasks.forException(new IllegalStateException("No location provider is enabled"));
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String name) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String name) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }
        };
        try {
            // The request's interval goes to the platform with no minimum distance. The fastest
            // interval never reaches here.
            manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        removeLocationUpdates(callback);
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    /** The newest last known location of the GPS and network providers, or null. */
    public Task<Location> getLastLocation() {
        Location last = null;
        // Unlike the real client, which returns the fused provider's cached fix, this reads the
        // newer of the GPS and network providers' last fixes on the spot.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return Tasks.forResult(last);
    }
}
