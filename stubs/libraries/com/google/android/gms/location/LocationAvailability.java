package com.google.android.gms.location;

/** Plain stand-in (see LocationServices): whether the request's provider can give locations. */
public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
