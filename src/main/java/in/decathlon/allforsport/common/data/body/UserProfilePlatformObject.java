/*
 * Every field starts null and has a plain getter and setter with no checks. Gson maps each field
 * to the snake_case key in its SerializedName, so the Java names never reach the JSON.
 */
package in.decathlon.allforsport.common.data.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson body of the user's platform profile (create and update). Fields left null are left out of
 * the JSON.
 */
public class UserProfilePlatformObject {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("gender_id")
    private String genderId;
    @SerializedName("organisation_id")
    private String organisationId;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;
    @SerializedName("about_user")
    private String aboutUser;
    /**
     * Latitude and longitude are held as strings, so they go into the JSON as string values, not
     * numbers.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("channel")
    private String channel;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so later
     * changes to it show in the body.
     */
    @SerializedName("sport_preferences")
    private List<SportPreference> sportPreferences;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getOrganisationId() {
        return organisationId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getAboutUser() {
        return aboutUser;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getChannel() {
        return channel;
    }

    public List<SportPreference> getSportPreferences() {
        return sportPreferences;
    }

    /**
     * No setter checks its input, so an empty string is sent as "" and is not treated like null.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setOrganisationId(String organisationId) {
        this.organisationId = organisationId;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setAboutUser(String aboutUser) {
        this.aboutUser = aboutUser;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSportPreferences(List<SportPreference> sportPreferences) {
        this.sportPreferences = sportPreferences;
    }
}
