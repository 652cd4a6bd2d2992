package com.google.android.gms.location;

/** Plain stand-in (see LocationServices): receives the updates of a fused location request. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
