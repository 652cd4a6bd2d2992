package com.google.android.gms.location;

import android.content.Context;

/**
 * Plain stand-in for Play services' fused location (no Google Play services process runs here):
 * the clients below do the work through the platform's LocationManager. Only the members the app
 * calls.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
