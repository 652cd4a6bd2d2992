/*
 * Gson fills this with one junior profile from a parent's reply: names, birth date and gender as
 * strings, a rating, a profile picture URL, and lists of sport preferences and target ids. Only
 * getters exist, so values come from deserialization alone.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.common.data.body.SportPreference;

import java.util.ArrayList;

public class Junior {

    /**
     * This is kept as the raw string from the reply; nothing here parses it into a date.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender_id")
    private String genderID;

    @SerializedName("junior_id")
    private String juniorID;

    @SerializedName("last_name")
    private String lastName;

    /**
     * An absent overall_rating reads as 0, as for any int field.
     */
    @SerializedName("overall_rating")
    private int overAllRating;

    @SerializedName("profile_pic_url")
    private String profilePic;

    /**
     * This is null when the key is missing; otherwise Gson builds each element as a
     * SportPreference.
     */
    @SerializedName("sport_preferences")
    private ArrayList<SportPreference> sportPreferences;

    @SerializedName("target_ids")
    private ArrayList<String> targetIDs;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGenderID() {
        return genderID;
    }

    public String getJuniorID() {
        return juniorID;
    }

    public String getLastName() {
        return lastName;
    }

    public int getOverAllRating() {
        return overAllRating;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public ArrayList<SportPreference> getSportPreferences() {
        return sportPreferences;
    }

    public ArrayList<String> getTargetIDs() {
        return targetIDs;
    }
}
