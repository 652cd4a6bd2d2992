package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/** Plain stand-in (see Places): the two Places calls the app makes. */
public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
