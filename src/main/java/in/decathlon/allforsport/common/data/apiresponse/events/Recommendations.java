/*
 * Gson fills this with one entry of a recommendations or search reply: location, schedule,
 * pricing, rating, flags, and nested Class and FacilitiesInfo lists. Each field is bound to its
 * JSON key by @SerializedName, and several field names differ from their keys, so a field can be
 * renamed without affecting parsing, while editing an annotation changes which key is read. Every
 * field also has a public setter, so an instance can be built or altered by hand after parsing.
 * Reads return the stored value, except the title, which is converted on each read.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public class Recommendations {

    @SerializedName("address")
    private String address;

    @SerializedName("age_groups")
    private ArrayList<String> ageGroups;

    /**
     * Each element is parsed as a Class, so that type's alternate key spellings also apply inside
     * this list; it is null when the key is absent.
     */
    @SerializedName("classes")
    private ArrayList<Class> classArrayList;

    /**
     * This is read at the top level, while Class also accepts class_days for its own days list, so
     * the same key can appear at both levels.
     */
    @SerializedName("class_days")
    private ArrayList<String> classDays;

    @SerializedName("classpack_id")
    private String classPackId;

    @SerializedName("classpack_type")
    private String classPackType;

    /**
     * The key here is close_time with an underscore, while FacilitiesInfo reads closetime, so the
     * same JSON does not fill both types alike.
     */
    @SerializedName("close_time")
    private String closeTime;

    @SerializedName("content_id")
    private String contentId;

    @SerializedName("credits")
    private int credits;

    @SerializedName("end_date")
    private String endDate;

    /**
     * The end_timestamp key lands in a field named endTime and stays a string, so no number
     * parsing happens here.
     */
    @SerializedName("end_timestamp")
    private String endTime;

    @SerializedName("event_id")
    private String eventId;

    /**
     * This reuses the checkout FacilitiesInfo type, so each element carries its own nested Slots
     * list.
     */
    @SerializedName("facilities")
    private ArrayList<FacilitiesInfo> facilitiesInfoArrayList;

    @SerializedName("facility_id")
    private String facilityID;

    /**
     * This and the other two flags default to false when their key is missing from the reply.
     */
    @SerializedName("is_autobook")
    private boolean isAutoBook;

    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("is_online")
    private boolean isOnline;

    /**
     * image_url is held as a list of strings, not a single URL.
     */
    @SerializedName("image_url")
    private ArrayList<String> imageURL;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("level_ids")
    private ArrayList<String> levelIDs;

    @SerializedName("longitude")
    private double longitude;

    /**
     * min_price, max_price and price are read independently; nothing here checks that min is not
     * above max or that price lies between them.
     */
    @SerializedName("max_price")
    private double maxPrice;

    @SerializedName("min_price")
    private double minPrice;

    @SerializedName("online_link_msg")
    private String onlineMessage;

    @SerializedName("open_time")
    private String openTime;

    /**
     * This is a float here, while Junior reads the same overall_rating key as an int.
     */
    @SerializedName("overall_rating")
    private float overallRating;

    @SerializedName("price")
    private double price;

    /**
     * service_type is an int and service_type_id is a separate string; both are kept as received,
     * with no link checked between them.
     */
    @SerializedName("service_type")
    private int serviceType;

    @SerializedName("service_type_id")
    private String serviceTypeId;

    @SerializedName("sport_ids")
    private ArrayList<String> sportsIDs;

    @SerializedName("start_date")
    private String startDate;

    /**
     * start_timestamp lands here, distinct from start_date, which fills startDate.
     */
    @SerializedName("start_timestamp")
    private String startTime;

    @SerializedName("target_ids")
    private ArrayList<String> targetIDs;

    @SerializedName("term_length")
    private String termLength;

    @SerializedName("term_type")
    private String termType;

    /**
     * The JSON key is name but the field is title, and getTitle reads it back.
     */
    @SerializedName("name")
    private String title;

    /**
     * The field and its accessors keep the underscore spelling of the JSON key total_likes.
     */
    @SerializedName("total_likes")
    private int total_likes;


    @SuppressWarnings("unused")
    private String getContentId() {
        return contentId;
    }

    public String getAddress() {
        return address;
    }

    public ArrayList<String> getAgeGroups() {
        return ageGroups;
    }

    public ArrayList<Class> getClassArrayList() {
        return classArrayList;
    }

    public ArrayList<String> getClassDays() {
        return classDays;
    }

    public String getClassPackId() {
        return classPackId;
    }

    public String getClassPackType() {
        return classPackType;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public int getCredits() {
        return credits;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public ArrayList<FacilitiesInfo> getFacilitiesInfoArrayList() {
        return facilitiesInfoArrayList;
    }

    public String getFacilityID() {
        return facilityID;
    }

    public ArrayList<String> getImageURL() {
        return imageURL;
    }

    public double getLatitude() {
        return latitude;
    }

    public ArrayList<String> getLevelIDs() {
        return levelIDs;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getOnlineMessage() {
        return onlineMessage;
    }

    public String getOpenTime() {
        return openTime;
    }

    public float getOverallRating() {
        return overallRating;
    }

    public double getPrice() {
        return price;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public ArrayList<String> getSportsIDs() {
        return sportsIDs;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<String> getTargetIDs() {
        return targetIDs;
    }

    public String getTermLength() {
        return termLength;
    }

    public String getTermType() {
        return termType;
    }

    /**
     * This converts on every call through AppUtils.toTitleCase, so the field keeps the raw server
     * string, and a read after setTitle returns the converted form, not exactly what was set.
     */
    public String getTitle() {
        return AppUtils.toTitleCase(title);
    }

    public int getTotal_likes() {
        return total_likes;
    }

    public boolean isAutoBook() {
        return isAutoBook;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Setters assign the reference as given; the list setters keep the caller's list, so later
     * changes to that list show through the getters.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeGroups(ArrayList<String> ageGroups) {
        this.ageGroups = ageGroups;
    }

    /**
     * The setters for the three boolean flags drop the is prefix: setAutoBook, setLiked and
     * setOnline.
     */
    public void setAutoBook(boolean autoBook) {
        isAutoBook = autoBook;
    }

    public void setClassArrayList(ArrayList<Class> classArrayList) {
        this.classArrayList = classArrayList;
    }

    public void setClassDays(ArrayList<String> classDays) {
        this.classDays = classDays;
    }

    public void setClassPackId(String classPackId) {
        this.classPackId = classPackId;
    }

    public void setClassPackType(String classPackType) {
        this.classPackType = classPackType;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFacilitiesInfoArrayList(ArrayList<FacilitiesInfo> facilitiesInfoArrayList) {
        this.facilitiesInfoArrayList = facilitiesInfoArrayList;
    }

    public void setFacilityID(String facilityID) {
        this.facilityID = facilityID;
    }

    public void setImageURL(ArrayList<String> imageURL) {
        this.imageURL = imageURL;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevelIDs(ArrayList<String> levelIDs) {
        this.levelIDs = levelIDs;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOnlineMessage(String onlineMessage) {
        this.onlineMessage = onlineMessage;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOverallRating(float overallRating) {
        this.overallRating = overallRating;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setSportsIDs(ArrayList<String> sportsIDs) {
        this.sportsIDs = sportsIDs;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetIDs(ArrayList<String> targetIDs) {
        this.targetIDs = targetIDs;
    }

    public void setTermLength(String termLength) {
        this.termLength = termLength;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    /**
     * This stores the value unconverted; title casing applies only when it is read.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_likes(int total_likes) {
        this.total_likes = total_likes;
    }
}
