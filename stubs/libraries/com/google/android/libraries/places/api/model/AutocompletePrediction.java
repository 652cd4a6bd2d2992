package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** Plain stand-in (see Places): a prediction naming a place (primary) and the rest of its address. */
public final class AutocompletePrediction {
    private final Place place;

    public AutocompletePrediction(Place place) {
        this.place = place;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return new SpannableString(place.getName());
    }

    public SpannableString getSecondaryText(CharacterStyle style) {
        String rest = place.getAddress().startsWith(place.getName() + ", ")
                ? place.getAddress().substring(place.getName().length() + 2) : place.getAddress();
        return new SpannableString(rest);
    }
}
