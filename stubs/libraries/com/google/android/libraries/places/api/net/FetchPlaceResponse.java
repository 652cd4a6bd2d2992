package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

/** Plain stand-in (see Places): the details of one place. */
public final class FetchPlaceResponse {
    private final Place place;

    public FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
