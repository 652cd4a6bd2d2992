/*
 * Mutable holder for one event's detail data: title, place, pricing, rating, flags and a list of
 * day slots, each set and read through plain accessors. Strings start as empty text and numbers
 * and flags as zero and false, so reading a field before its setter runs gives "" or 0 rather than
 * null, except for dateList. It does not override equals or hashCode, so two instances holding the
 * same values still compare unequal.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import java.util.ArrayList;

public final class EventDetails {
    /**
     * The prices, discount and rating are doubles stored exactly as given; nothing here ties
     * minPrice, maxPrice, totalPrice and discount together, so keeping them consistent is up to
     * the caller.
     */
    private double discount;

    private boolean favorite;

    private boolean free;

    private boolean live;

    /**
     * Starts at 0 and takes any int the caller sets.
     */
    private int quantity;

    private double totalPrice;

    private double minPrice;

    private double maxPrice;

    private double rating;

    /**
     * Unlike the string fields, this starts as null and stays null until setDateList runs, so
     * callers of getDateList must handle null.
     */
    private ArrayList<DaySlot> dateList;

    /**
     * The empty-string defaults hold only until a setter runs, because each setter stores its
     * argument as is, null included.
     */
    private String title = "";

    private String date = "";

    private String time = "";

    private String location = "";

    private String description = "";

    private String imageUrl = "";

    private String address = "";

    private String venue = "";

    private String city = "";

    private String country = "";

    private String status = "";

    private String subtitle = "";

    private String category = "";

    private String code = "";

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final void setFree(boolean free) {
        this.free = free;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setDiscount(double discount) {
        this.discount = discount;
    }

    public final void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public final void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public final void setLive(boolean live) {
        this.live = live;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public final ArrayList<DaySlot> getDateList() {
        return this.dateList;
    }

    /**
     * Starts empty and changes only through setStatus, the last setter below.
     */
    public final String getStatus() {
        return this.status;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getCity() {
        return this.city;
    }

    public final double getRating() {
        return this.rating;
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final String getCountry() {
        return this.country;
    }

    public final double getDiscount() {
        return this.discount;
    }

    public final double getMaxPrice() {
        return this.maxPrice;
    }

    public final double getMinPrice() {
        return this.minPrice;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getCategory() {
        return this.category;
    }

    public final double getTotalPrice() {
        return this.totalPrice;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getVenue() {
        return this.venue;
    }

    /**
     * The three flags default to false and are independent: setting one never clears or sets
     * another.
     */
    public final boolean isFree() {
        return this.free;
    }

    public final boolean isFavorite() {
        return this.favorite;
    }

    public final boolean isLive() {
        return this.live;
    }

    /**
     * Keeps the caller's list reference, so from here on the caller and this object share one
     * list.
     */
    public final void setDateList(ArrayList<DaySlot> dateList) {
        this.dateList = dateList;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
