/*
 * Gson-mapped detail record shared by more than one kind of item. Several keys accept an alternate
 * name, so the same class reads responses that use event, class or facility naming. Fields have no
 * initialisers, so absent object keys give null, absent numbers 0 and an absent is_liked false.
 * Getters return the parsed values without conversion, though several getter names differ from
 * their keys.
 */
package in.decathlon.allforsport.common.data.apiresponse.serviceDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DetailsResponse {

    @SerializedName("sport_ids")
    private ArrayList<String> sportIds;

    @SerializedName("level_ids")
    private ArrayList<String> levelIds;

    @SerializedName("image_url")
    private ArrayList<String> image_url;

    @SerializedName("name")
    private String name;

    @SerializedName("overall_rating")
    private double overall_rating;

    @SerializedName("description")
    private String description;

    @SerializedName("total_likes")
    private int total_likes;

    /**
     * Filled from event_id or class_id, whichever is present; if both appear, Gson keeps the one
     * read last.
     */
    @SerializedName(value = "event_id", alternate = "class_id")
    private String id;

    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    @SerializedName("address")
    private String address;

    @SerializedName("holidays")
    private ArrayList<String> holidays;

    @SerializedName("min_price")
    private double min_price;

    @SerializedName("max_price")
    private double max_price;

    /**
     * Start and end are kept as raw strings from either the timestamp or the date key; no parsing
     * happens here.
     */
    @SerializedName(value = "start_timestamp", alternate = "start_date")
    private String startTimeStamp;

    @SerializedName(value = "end_timestamp", alternate = "end_date")
    private String endTimeStamp;

    /**
     * Boxed Boolean, so a missing key leaves null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    @SerializedName("is_online")
    private Boolean isOnline;

    @SerializedName("online_link_msg")
    private String onLineLinkMessage;

    /**
     * Reads class_days or facility_days into the same ClassDays list.
     */
    @SerializedName(value = "class_days", alternate = "facility_days")
    private ArrayList<ClassDays> classDays;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<ClassDays> getClassDays() {
        return classDays;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTimeStamp() {
        return endTimeStamp;
    }

    public ArrayList<String> getHolidays() {
        return holidays;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ArrayList<String> getLevelIds() {
        return levelIds;
    }

    public ArrayList<String> getSportIds() {
        return sportIds;
    }

    public double getMaxPrice() {
        return max_price;
    }

    public double getMinPrice() {
        return min_price;
    }

    public String getName() {
        return name;
    }

    public Boolean getOnline() {
        return isOnline;
    }

    /**
     * Returns the overall_rating key; getLikes and the price getters likewise map total_likes,
     * min_price and max_price.
     */
    public double getRating() {
        return overall_rating;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipcode;
    }

    public ArrayList<String> getImageUrl() {
        return image_url;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getLikes() {
        return total_likes;
    }

    public String getOnLineLinkMessage() {
        return onLineLinkMessage;
    }
}
