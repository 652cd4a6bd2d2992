/*
 * Room entity for one junior. Room builds each object through the four-argument constructor and
 * fills the other columns with the setters; the male flag lives only in memory.
 */
package in.decathlon.allforsport.common.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A junior of the user, cached in table junior. gender holds the generic-data id of the gender;
 * sports and levels are the ';'-joined lists of AppUtils.joinSportPreferences. male is worked out
 * on screen from the gender and is not stored.
 */
@Entity(tableName = "junior")
public class JuniorInfo {
    /**
     * This is the primary key, so JuniorDao's insert with REPLACE overwrites any stored junior
     * with the same id.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String firstName;
    private String lastName;
    private String dateOfBirth;
    private String gender;
    private String targets;
    private String sports;
    private String levels;
    private String profilePic;
    /**
     * A plain int column, 0 when it was never set.
     */
    private int ratings;
    @Ignore
    private boolean male;

    /**
     * Room matches these parameters to the id, firstName, dateOfBirth and gender columns by name.
     * Those four fields have no setters, so changing one means building a new JuniorInfo.
     */
    public JuniorInfo(@NonNull String id, String firstName, String dateOfBirth, String gender) {
        this.id = id;
        this.firstName = firstName;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public String getTargets() {
        return targets;
    }

    public String getSports() {
        return sports;
    }

    public String getLevels() {
        return levels;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public int getRatings() {
        return ratings;
    }

    public boolean isMale() {
        return male;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setMale(boolean male) {
        this.male = male;
    }
}
