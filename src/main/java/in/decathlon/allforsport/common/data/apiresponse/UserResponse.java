/*
 * Maps the backend's user profile JSON through Gson onto fields with getters, plus one tribeUser
 * slot that callers attach afterwards through setTribeUser. No other field has a setter, so after
 * parsing only tribeUser can change.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.body.SportPreference;

import java.util.ArrayList;

/**
 * Class to fetch user data from backend
 */

public class UserResponse {

    @SerializedName("about_user")
    private String aboutUser;

    /**
     * Lists here and in preferences are returned as the held references, so a caller changing a
     * returned list changes this object; both stay null when their keys are absent.
     */
    @SerializedName("target_ids")
    private ArrayList<String> targetIds;

    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("is_event_creator")
    private boolean isEventCreator;

    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    @SerializedName("sport_preferences")
    private ArrayList<SportPreference> preferences;

    @SerializedName("title")
    private String title;

    @SerializedName("user_id")
    private String userID;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Gson reads overall_rating as an int; a fractional JSON value makes parsing fail instead of
     * rounding.
     */
    @SerializedName("overall_rating")
    private int rating;

    private User tribeUser;

    public String getAboutUser() {
        return aboutUser;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public ArrayList<SportPreference> getPreferences() {
        return preferences;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public int getRating() {
        return rating;
    }

    public ArrayList<String> getTargetIds() {
        return targetIds;
    }

    public String getTitle() {
        return title;
    }

    public User getTribeUser() {
        return tribeUser;
    }

    public String getUserID() {
        return userID;
    }

    public boolean isEventCreator() {
        return isEventCreator;
    }

    public void setTribeUser(User tribeUser) {
        this.tribeUser = tribeUser;
    }
}
