package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in (see LocationServices): the location requests whose settings are checked. */
public final class LocationSettingsRequest {
    private final List<LocationRequest> locationRequests;

    private LocationSettingsRequest(List<LocationRequest> locationRequests) {
        this.locationRequests = locationRequests;
    }

    public List<LocationRequest> getLocationRequests() {
        return locationRequests;
    }

    /**
     * Requests can only be added one at a time here; the Play services builder also has
     * addAllLocationRequests and setAlwaysShow.
     */
    public static final class Builder {
        private final List<LocationRequest> locationRequests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            locationRequests.add(request);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(locationRequests));
        }
    }
}
