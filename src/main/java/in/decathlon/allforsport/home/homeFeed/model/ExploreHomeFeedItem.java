/*
 * Feed entry for an explore place or booking. Type, id, booking title and carousel flag come from
 * the constructor and also go to the base item. Place details, coordinates, rating, price, sort
 * order and the booking status, time, code, slot count and availability are mutable. Equality,
 * hashing and toString use only the four constructor values. Text fields start empty, not null.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreHomeFeedItem extends BaseHomeFeedItem {
    /**
     * Own copy of the feed type that equals and hashCode read.
     */
    private final int feedType;
    private final boolean bookingCarousel;
    /**
     * Not final, but no method here assigns it after construction, so it keeps the constructor
     * value that equals depends on.
     */
    private String exploreId;

    private String placeName;
    private String description;
    private String address;
    private String city;
    private String country;
    private String imageUrl = "";
    private String subtitle = "";
    /**
     * Coordinates, rating and price start at 0, and their setters do no range checks.
     */
    private double latitude;
    private double longitude;
    private float rating;
    private final String bookingTitle;
    private double price;
    /**
     * Sort order, like every mutable field, has no effect on equals or hashCode.
     */
    private int sortOrder;

    private String bookingStatus = "";
    private String bookingTime = "";

    private String bookingCode = "";

    private int slotCount;

    private boolean available;

    public final boolean isBookingCarousel() {
        return this.bookingCarousel;
    }


    public final String getPlaceName() {
        return this.placeName;
    }

    public final void setPlaceName(String value) {
        this.placeName = value;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String value) {
        this.address = value;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String value) {
        this.city = value;
    }

    public final String getExploreId() {
        return this.exploreId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public final String getCountry() {
        return this.country;
    }

    public final void setCountry(String value) {
        this.country = value;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double value) {
        this.latitude = value;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double value) {
        this.longitude = value;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    public final float getRating() {
        return this.rating;
    }

    public final void setRating(float value) {
        this.rating = value;
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double value) {
        this.price = value;
    }

    public final void setSortOrder(int value) {
        this.sortOrder = value;
    }

    // The value is not stored.
    public final void setBookingNote(String value) {
    }


    public final String getBookingTime() {
        return this.bookingTime;
    }

    public final void setBookingTime(String value) {
        this.bookingTime = value;
    }

    public final String getBookingStatus() {
        return this.bookingStatus;
    }

    public final void setBookingStatus(String value) {
        this.bookingStatus = value;
    }

    public final String getBookingCode() {
        return this.bookingCode;
    }

    /**
     * The only setter here that rejects null: Intrinsics throws on a null value. bookingCode
     * starts as "", so it never becomes null.
     */
    public final void setBookingCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.bookingCode = value;
    }

    public final int getSlotCount() {
        return this.slotCount;
    }

    public final void setSlotCount(int value) {
        this.slotCount = value;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final void setAvailable(boolean value) {
        this.available = value;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public String toString() {
        return "ExploreHomeFeed(exploreHomeFeedType=" + this.feedType + ", exploreId=" + this.exploreId + ", bookingTitle=" + this.bookingTitle + ", bookingIsCarousel=" + this.bookingCarousel + ")";
    }

    /**
     * Multiply-by-31 hash over the identity fields, with a null string counted as 0. For example
     * type 2, a null id, a null title and carousel false give ((2*31+0)*31+0)*31+0 = 59582.
     */
    public int hashCode() {
        int result = this.feedType;
        result = result * 31;
        String value = this.exploreId;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        value = this.bookingTitle;
        result = result + (value != null ? value.hashCode() : 0);
        result = result * 31;
        result += this.bookingCarousel ? 1 : 0;
        return result;
    }

    /**
     * Compares only type, id, booking title and carousel flag, null-safely. Two entries for the
     * same booking with different status or slot counts are therefore equal.
     */
    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof ExploreHomeFeedItem) {
                ExploreHomeFeedItem other = (ExploreHomeFeedItem)obj;
                if(this.feedType == other.feedType && Intrinsics.areEqual(this.exploreId, other.exploreId) &&
                        Intrinsics.areEqual(this.bookingTitle, other.bookingTitle) && this.bookingCarousel == other.bookingCarousel) {
                    return true;
                }

                return false;
            }

            return false;
        }

        return true;
    }


    /**
     * Place text fields are set to empty here, so they stay non-null until a setter is given null.
     */
    public ExploreHomeFeedItem(int feedType, String exploreId, String bookingTitle, boolean bookingCarousel) {
        super(feedType, exploreId, bookingTitle);
        this.feedType = feedType;
        this.exploreId = exploreId;
        this.bookingTitle = bookingTitle;
        this.bookingCarousel = bookingCarousel;
        this.placeName = "";
        this.description = "";
        this.address = "";
        this.city = "";
        this.country = "";
    }

}
