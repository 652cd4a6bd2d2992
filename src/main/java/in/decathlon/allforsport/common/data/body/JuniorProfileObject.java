/*
 * Plain Gson model of a junior's profile, mapping each camelCase field to the snake_case JSON key
 * in its annotation. Every field, including the date of birth and the gender id, is an unvalidated
 * string, so any format checks belong to callers. The getters and setters only read and write the
 * fields.
 */
package in.decathlon.allforsport.common.data.body;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JuniorProfileObject {

    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @SerializedName("profile_pic_url")
    private String profilePicUrl;
    @SerializedName("gender_id")
    private String genderId;
    @SerializedName("sport_preferences")
    private List<SportPreference> sportPreferences = null;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this profile.
     */
    public List<SportPreference> getSportPreferences() {
        return sportPreferences;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * Keeps the given reference rather than a copy; null is accepted and clears the preferences.
     */
    public void setSportPreferences(List<SportPreference> sportPreferences) {
        this.sportPreferences = sportPreferences;
    }
}
