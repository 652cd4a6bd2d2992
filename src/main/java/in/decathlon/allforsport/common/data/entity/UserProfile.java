/*
 * Holds a lightweight view of a user for display: id, picture path, names, title, verified flag
 * and gender. getUserPicture turns a stored picture value into a full URL, so it may not return
 * the raw value given to the constructor or setUserPicture.
 */
package in.decathlon.allforsport.common.data.entity;

import in.decathlon.allforsport.utils.AppUtils;

public class UserProfile {
    private String userID;
    private String userPicture;
    private String userName;
    private String userTitle;
    /**
     * This is a boxed Boolean, so isVerified returns null until setVerified is called. Unboxing
     * that null into a boolean throws NullPointerException.
     */
    private Boolean verified;
    private String displayName;
    private String gender;

    /**
     * Sets only the id, picture and display name. userName, userTitle, gender and verified stay
     * null.
     */
    public UserProfile(String userID, String userPicture, String displayName) {
        this.userID = userID;
        this.userPicture = userPicture;
        this.displayName = displayName;
    }


    public String getDisplayName() {
        return displayName;

    }

    public String getGender() {
        return gender;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Values starting with http are returned unchanged. Anything else, including null or blank, is
     * appended to a fixed media base URL, so "a/b.jpg" becomes that base followed by "a/b.jpg".
     * The result is never null.
     */
    public String getUserPicture() {
        String imageUrl="";
        if(AppUtils.isNullOrBlank(userPicture) || !userPicture.startsWith("http")) {
            imageUrl = "https://media.example/" + userPicture;
        }else{
            imageUrl = userPicture;
        }
        return imageUrl;

    }

    public String getUserTitle() {
        return userTitle;
    }

    public Boolean isVerified() {
        return verified;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
