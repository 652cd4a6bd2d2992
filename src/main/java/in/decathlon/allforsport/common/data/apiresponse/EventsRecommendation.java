/*
 * Models one recommended event as returned by the API and lets it travel between Android
 * components as a Parcelable. Gson fills the annotated fields from JSON, and callers read or
 * change them through getters and setters. writeToParcel and the Parcel constructor copy every
 * field in one fixed order, and CREATOR uses that constructor to rebuild instances. The write and
 * read sequences must therefore stay identical: a field added, removed or reordered in one must
 * change the same way in the other.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class to hold response of recommended events
 */

public class EventsRecommendation implements Parcelable {

    /**
     * Gson assigns only the keys it finds, so any key absent from the response leaves this field
     * and the others at their Java defaults: null, 0, 0.0 or false.
     */
    @SerializedName("cause")
    private String cause;

    /**
     * Read through isLiked() and changed through setLiked(boolean); it crosses a Parcel as a
     * single byte.
     */
    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("contact_name")
    private String contactName;

    @SerializedName("contact_number")
    private String contactNumber;

    /**
     * An int, so a missing content_type_id reads back as 0.
     */
    @SerializedName("content_type_id")
    private int contentTypeId;

    /**
     * Dates here and in endDate and startDate stay as the raw strings sent; this class parses none
     * of them.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Coordinates default to 0.0 when absent, which cannot be told apart from a real point at
     * latitude 0, longitude 0.
     */
    @SerializedName("end_lat")
    private double endLatitude;

    @SerializedName("end_long")
    private double endLongitude;

    @SerializedName("event_id")
    private String eventID;

    @SerializedName("event_type")
    private String eventType;

    @SerializedName("frequency")
    private String frequency;

    @SerializedName("gender_id")
    private String gender_id;

    /**
     * Held as one String; this class does no splitting into separate URLs.
     */
    @SerializedName("image_urls")
    private String imageUrls;

    /**
     * The Java name level_idl differs from the JSON key level_id; the getter and setter keep the
     * level_idl spelling.
     */
    @SerializedName("level_id")
    private String level_idl;

    @SerializedName("likes")
    private int likes;

    /**
     * Ages are plain ints with no check that min_age is at most max_age, and both default to 0.
     */
    @SerializedName("max_age")
    private int max_age;

    @SerializedName("min_age")
    private int min_age;

    @SerializedName("organization_name")
    private String orgName;

    @SerializedName("organiser_name")
    private String organiserName;

    @SerializedName("organizer_img_url")
    private String organizerImgUrl;

    @SerializedName("organizer_first_name")
    private String organizerFirstName;

    @SerializedName("organizer_last_name")
    private String organizerLastName;

    /**
     * A long, so it is parcelled with writeLong and readLong; a read of a different width would
     * shift every later field.
     */
    @SerializedName("organizer_loyalty_id")
    private long organizer_loyalty_id;

    /**
     * Parsed as a double, so a value such as 4.5 keeps its fraction.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("sport_id")
    private String sportId;

    @SerializedName("sport_name")
    private String sportName;

    @SerializedName("start_date")
    private String startDate;

    /**
     * Start coordinates are declared after the end ones but written to the Parcel before them; the
     * Parcel order, not this declaration order, is what readers must follow.
     */
    @SerializedName("start_lat")
    private double startLatitude;

    @SerializedName("start_long")
    private double startLongitude;

    @SerializedName("status_id")
    private String statusId;

    @SerializedName("title")
    private String title;

    @SerializedName("ultimate_rank")
    private int ultimateRank;

    @SerializedName("visibility")
    private String visibility;

    /**
     * Declared because the protected Parcel constructor removes Java's implicit no-argument one;
     * it gives Gson and callers an empty instance to fill.
     */
    public EventsRecommendation() {
    }

    public String getCause() {
        return cause;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getContentTypeId() {
        return contentTypeId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public String getEventID() {
        return eventID;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getGender_id() {
        return gender_id;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getLevel_idl() {
        return level_idl;
    }

    public int getLikes() {
        return likes;
    }

    public int getMax_age() {
        return max_age;
    }

    public int getMin_age() {
        return min_age;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrganiserName() {
        return organiserName;
    }

    public String getOrganizerFirstName() {
        return organizerFirstName;
    }

    public String getOrganizerImgUrl() {
        return organizerImgUrl;
    }

    public String getOrganizerLastName() {
        return organizerLastName;
    }

    public long getOrganizer_loyalty_id() {
        return organizer_loyalty_id;
    }

    public double getRating() {
        return rating;
    }

    public String getSportId() {
        return sportId;
    }

    public String getSportName() {
        return sportName;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getTitle() {
        return title;
    }

    public int getUltimateRank() {
        return ultimateRank;
    }

    public String getVisibility() {
        return visibility;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContentTypeId(int contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setGender_id(String gender_id) {
        this.gender_id = gender_id;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setLevel_idl(String level_idl) {
        this.level_idl = level_idl;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrganiserName(String organiserName) {
        this.organiserName = organiserName;
    }

    public void setOrganizerFirstName(String organizerFirstName) {
        this.organizerFirstName = organizerFirstName;
    }

    public void setOrganizerImgUrl(String organizerImgUrl) {
        this.organizerImgUrl = organizerImgUrl;
    }

    public void setOrganizerLastName(String organizerLastName) {
        this.organizerLastName = organizerLastName;
    }

    public void setOrganizer_loyalty_id(long organizer_loyalty_id) {
        this.organizer_loyalty_id = organizer_loyalty_id;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUltimateRank(int ultimateRank) {
        this.ultimateRank = ultimateRank;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 34 fields in a fixed sequence; the Parcel holds no names, so the constructor
     * below must read the same types in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so strings absent from the JSON survive the round trip as
        // null.
        dest.writeString(this.cause);
        dest.writeString(this.contactName);
        dest.writeString(this.contactNumber);
        dest.writeInt(this.contentTypeId);
        dest.writeString(this.createdAt);
        dest.writeString(this.endDate);
        // Start latitude and longitude precede end latitude and longitude here, matching the reads
        // in the constructor.
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeDouble(this.endLongitude);
        dest.writeString(this.eventID);
        dest.writeString(this.eventType);
        dest.writeString(this.frequency);
        dest.writeString(this.gender_id);
        dest.writeString(this.imageUrls);
        // The flag is stored as one byte: true as 1, false as 0.
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeString(this.level_idl);
        dest.writeInt(this.likes);
        dest.writeInt(this.max_age);
        dest.writeInt(this.min_age);
        dest.writeString(this.orgName);
        dest.writeString(this.organiserName);
        dest.writeString(this.organizerFirstName);
        dest.writeString(this.organizerImgUrl);
        dest.writeString(this.organizerLastName);
        dest.writeLong(this.organizer_loyalty_id);
        dest.writeDouble(this.rating);
        dest.writeString(this.sportId);
        dest.writeString(this.sportName);
        dest.writeString(this.startDate);
        dest.writeString(this.statusId);
        dest.writeString(this.title);
        dest.writeInt(this.ultimateRank);
        dest.writeString(this.visibility);
    }

    /**
     * Rebuilds an instance by reading fields in the order writeToParcel wrote them; for example,
     * after the six leading values the next four doubles are start latitude, start longitude, end
     * latitude and end longitude.
     */
    protected EventsRecommendation(Parcel in) {
        this.cause = in.readString();
        this.contactName = in.readString();
        this.contactNumber = in.readString();
        this.contentTypeId = in.readInt();
        this.createdAt = in.readString();
        this.endDate = in.readString();
        this.startLatitude = in.readDouble();
        this.startLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.endLongitude = in.readDouble();
        this.eventID = in.readString();
        this.eventType = in.readString();
        this.frequency = in.readString();
        this.gender_id = in.readString();
        this.imageUrls = in.readString();
        // Any non-zero byte maps to true, so the 1 written for true reads back as true and 0 as
        // false.
        this.isLiked = in.readByte() != 0;
        this.level_idl = in.readString();
        this.likes = in.readInt();
        this.max_age = in.readInt();
        this.min_age = in.readInt();
        this.orgName = in.readString();
        this.organiserName = in.readString();
        this.organizerFirstName = in.readString();
        this.organizerImgUrl = in.readString();
        this.organizerLastName = in.readString();
        // readLong pairs with writeLong above; reading an int here would misalign rating and every
        // field after it.
        this.organizer_loyalty_id = in.readLong();
        this.rating = in.readDouble();
        this.sportId = in.readString();
        this.sportName = in.readString();
        this.startDate = in.readString();
        this.statusId = in.readString();
        this.title = in.readString();
        this.ultimateRank = in.readInt();
        // The final read; if the counts of reads and writes diverge, later fields receive bytes
        // written for others.
        this.visibility = in.readString();
    }

    /**
     * Android uses this static field to recreate instances and arrays of them when unparcelling;
     * it must be public, static and named CREATOR.
     */
    public static final Creator<EventsRecommendation> CREATOR = new Creator<EventsRecommendation>() {
        @Override
        public EventsRecommendation createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is reachable here because the
            // anonymous class sits inside EventsRecommendation.
            return new EventsRecommendation(source);
        }

        @Override
        public EventsRecommendation[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new EventsRecommendation[size];
        }
    };
}
