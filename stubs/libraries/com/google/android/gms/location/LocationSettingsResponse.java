package com.google.android.gms.location;

/** Plain stand-in (see LocationServices): the answer of a satisfied settings check. */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
