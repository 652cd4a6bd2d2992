/*
 * Keeps a user's profile as one row of the Room table UserInfo, keyed by cardNo. Room builds rows
 * through the ten-argument constructor, matching its parameter names to fields. It fills the other
 * fields, such as title, role, counts, flags, and the levels, targets and sports strings, through
 * their setters. The no-argument constructor is marked @Ignore so Room does not choose it. The
 * first, middle and last name setters trim their input; the constructor does not.
 */
package in.decathlon.allforsport.common.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import in.decathlon.allforsport.utils.AppUtils;

@Entity(tableName = "UserInfo")
public class UserInfo {
    /**
     * cardNo is the primary key, so it must be non-null before Room inserts the row.
     */
    @PrimaryKey
    @NonNull
    private String cardNo;
    private String title;
    private String role;
    private String aboutUser;
    private String profilePicURL;
    /**
     * levels, targets and sports are each a single string; how several values are packed into one
     * is decided by the callers that set them.
     */
    private String levels;
    private String targets;
    private String sports;
    private String email;
    private String firstName;
    private String middleName;
    private String lastName;
    private String dob;
    private String countryCode;
    private String language;
    private String gender;
    private String mobileNumber;
    /**
     * Counts default to 0 and flags to false when never set, so an unset value cannot be told
     * apart from a real zero or false.
     */
    private int followersCount;
    private int followingCount;
    private int reputation;
    private int groupsCount;
    private boolean isVerified;
    private boolean isEventCreator;


    /**
     * Lets code create an empty object and fill it through setters; the annotation keeps Room from
     * using it to build rows.
     */
    @Ignore
    public UserInfo() {
    }

    /**
     * Assigns the values as given, without the trimming that setFirstName, setMiddleName and
     * setLastName apply.
     */
    public UserInfo(String email, String firstName, String lastName, String middleName, String dob, String countryCode, String gender, String language, String mobileNumber, String cardNo) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.dob = dob;
        this.countryCode = countryCode;
        this.gender = gender;
        this.language = language;
        this.mobileNumber = mobileNumber;
        this.cardNo = cardNo;
    }

    public String getAboutUser() {
        return aboutUser;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public String getGender() {
        return gender;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLevels() {
        return levels;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getProfilePicURL() {
        return profilePicURL;
    }

    public int getReputation() {
        return reputation;
    }

    public String getRole() {
        return role;
    }

    public String getSports() {
        return sports;
    }

    public String getTargets() {
        return targets;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEventCreator() {
        return isEventCreator;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setAboutUser(String aboutUser) {
        this.aboutUser = aboutUser;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventCreator(boolean eventCreator) {
        isEventCreator = eventCreator;
    }

    /**
     * Trims surrounding whitespace. firstName must not be null, because calling trim() on null
     * throws NullPointerException.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName.trim();
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Trims only when AppUtils.isNullOrBlank reports that the value has content. Null or blank
     * values are stored unchanged: " Doe " becomes "Doe", while "   " stays as three spaces.
     */
    public void setLastName(String lastName) {
        if(!AppUtils.isNullOrBlank(lastName)) {
            this.lastName = lastName.trim();
        }else{
            this.lastName =lastName;
        }
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    /**
     * Trims like setFirstName and has the same non-null precondition; unlike setLastName, it has
     * no blank check.
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName.trim();
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setProfilePicURL(String profilePicURL) {
        this.profilePicURL = profilePicURL;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }
}
