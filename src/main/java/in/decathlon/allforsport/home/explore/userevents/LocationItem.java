/*
 * Holds one row of the location list: the two address strings are fixed when it is built, while
 * latitude, longitude and place ID keep their defaults (0.0 and null) until the setters fill them
 * in.
 */
package in.decathlon.allforsport.home.explore.userevents;

public class LocationItem {
    private double latitude;
    private double longitude;
    private String placeId;
    private final String primaryAddress;
    private final String secondaryAddress;

    /**
     * Package-private, so only code in this package can build rows.
     */
    LocationItem(String primaryAddress, String secondaryAddress) {
        this.placeId = placeId;
        this.primaryAddress = primaryAddress;
        this.secondaryAddress = secondaryAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPrimaryAddress() {
        return primaryAddress;
    }

    public String getSecondaryAddress() {
        return secondaryAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
