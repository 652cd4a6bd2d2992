package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** Plain stand-in (see Places): one place of the stand-in's list. */
public final class Place {
    public enum Field { ID, NAME, ADDRESS, LAT_LNG }

    private final String id;
    private final String name;
    private final String address;
    private final String country;
    private final LatLng latLng;

    public Place(String id, String name, String address, String country, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.country = country;
        this.latLng = latLng;
    }

    /**
     * Each getter here returns its constructor value whatever fields were asked for; the Places
     * SDK leaves fields that were not requested null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
