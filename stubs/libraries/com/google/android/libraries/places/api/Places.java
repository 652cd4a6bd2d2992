package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Plain stand-in for the Google Places SDK (its served versions need a newer AndroidX than this
 * build links): a client that answers autocomplete and place details from the small place list
 * below, with no server. Only the members the app calls.
 */
public final class Places {
    /** The places the stand-in knows: id, name, address, country, latitude, longitude. */
    static final List<Place> PLACES = Arrays.asList(
            new Place("pl-koramangala", "Koramangala", "Koramangala, Bengaluru, Karnataka", "IN", new LatLng(12.9352, 77.6245)),
            new Place("pl-indiranagar", "Indiranagar", "Indiranagar, Bengaluru, Karnataka", "IN", new LatLng(12.9784, 77.6408)),
            new Place("pl-whitefield", "Whitefield", "Whitefield, Bengaluru, Karnataka", "IN", new LatLng(12.9698, 77.7500)),
            new Place("pl-andheri", "Andheri West", "Andheri West, Mumbai, Maharashtra", "IN", new LatLng(19.1364, 72.8296)),
            new Place("pl-bandra", "Bandra West", "Bandra West, Mumbai, Maharashtra", "IN", new LatLng(19.0596, 72.8295)),
            new Place("pl-connaught", "Connaught Place", "Connaught Place, New Delhi, Delhi", "IN", new LatLng(28.6315, 77.2167)),
            new Place("pl-koregaon", "Koregaon Park", "Koregaon Park, Pune, Maharashtra", "IN", new LatLng(18.5362, 73.8940)),
            new Place("pl-kensington", "Kensington", "Kensington, London", "GB", new LatLng(51.4991, -0.1938)));

    private static boolean initialized;

    private Places() {
    }

    /**
     * Only the flag is set. The context and key are ignored, unlike the real SDK, which uses the
     * key for its server calls.
     */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                // Predictions come from the fixed list above, with no server. The query is matched
                // as a case-insensitive substring of each address, so an empty query matches every
                // place in the country.
                String query = request.getQuery().toLowerCase(Locale.ROOT);
                List<AutocompletePrediction> found = new ArrayList<>();
                for (Place place : PLACES) {
                    boolean inCountry = request.getCountry() == null || request.getCountry().equals(place.getCountry());
                    if (inCountry && place.getAddress().toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(new AutocompletePrediction(place));
                    }
                }
                return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Place place : PLACES) {
                    if (place.getId().equals(request.getPlaceId())) {
                        return Tasks.forResult(new FetchPlaceResponse(place));
                    }
                }
                // An unknown id fails here with an IllegalArgumentException. The real SDK fails
                // with an ApiException carrying a status.
                return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + request.getPlaceId()));
            }
        };
    }
}
