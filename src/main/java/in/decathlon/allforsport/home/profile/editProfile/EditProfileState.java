/*
 * Holds mutable boolean flags for the edit profile screen. They cover request status, validation
 * results, the opt-in value and one change marker per editable field. Every flag starts false and
 * changes only through its own setter. No method reads or combines several flags, so any rule
 * linking them belongs to the caller.
 */
package in.decathlon.allforsport.home.profile.editProfile;

public class EditProfileState
{
    /**
     * Request status flags; nothing here resets them, so a caller that reuses one instance across
     * saves must clear them itself.
     */
    private boolean loading ;
    private boolean error;
    /**
     * The opt-in value itself, separate from optInChanged, which only records that the user
     * altered it.
     */
    private boolean optin;
    /**
     * Validation results; each stays false until its setter is called with true.
     */
    private boolean contactVerified;
    private boolean fedIdValid;
    private boolean saved;
    private boolean userInfoUpdated;
    private boolean mobileValid;
    // What the user changed on the form, each set by its field's listener.
    private boolean nameChanged;
    private boolean genderChanged;
    private boolean mobileChanged;
    private boolean profilePicChanged;
    private boolean dobChanged;
    private boolean emailChanged;
    private boolean optInChanged;
    private boolean aboutChanged;


    public boolean isLoading() {
        return loading;
    }

    public boolean isError() {
        return error;
    }

    public boolean isOptin() {
        return optin;
    }

    public boolean isContactVerified() {
        return contactVerified;
    }

    public boolean isFedIdValid() {
        return fedIdValid;
    }

    public boolean isSaved() {
        return saved;
    }

    public boolean isUserInfoUpdated() {
        return userInfoUpdated;
    }

    public boolean isMobileValid() {
        return mobileValid;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setOptin(boolean optin) {
        this.optin = optin;
    }

    public void setContactVerified(boolean contactVerified) {
        this.contactVerified = contactVerified;
    }

    public void setFedIdValid(boolean fedIdValid) {
        this.fedIdValid = fedIdValid;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setUserInfoUpdated(boolean userInfoUpdated) {
        this.userInfoUpdated = userInfoUpdated;
    }

    public void setMobileValid(boolean mobileValid) {
        this.mobileValid = mobileValid;
    }

    /**
     * Change markers are read one at a time; deciding whether anything changed means testing each
     * of them.
     */
    public boolean isNameChanged() {
        return nameChanged;
    }

    public void setNameChanged(boolean nameChanged) {
        this.nameChanged = nameChanged;
    }

    public boolean isGenderChanged() {
        return genderChanged;
    }

    public void setGenderChanged(boolean genderChanged) {
        this.genderChanged = genderChanged;
    }

    public boolean isMobileChanged() {
        return mobileChanged;
    }

    public void setMobileChanged(boolean mobileChanged) {
        this.mobileChanged = mobileChanged;
    }

    public boolean isProfilePicChanged() {
        return profilePicChanged;
    }

    public void setProfilePicChanged(boolean profilePicChanged) {
        this.profilePicChanged = profilePicChanged;
    }

    public boolean isDobChanged() {
        return dobChanged;
    }

    public void setDobChanged(boolean dobChanged) {
        this.dobChanged = dobChanged;
    }

    public boolean isEmailChanged() {
        return emailChanged;
    }

    public void setEmailChanged(boolean emailChanged) {
        this.emailChanged = emailChanged;
    }

    public boolean isOptInChanged() {
        return optInChanged;
    }

    public void setOptInChanged(boolean optInChanged) {
        this.optInChanged = optInChanged;
    }

    public boolean isAboutChanged() {
        return aboutChanged;
    }

    public void setAboutChanged(boolean aboutChanged) {
        this.aboutChanged = aboutChanged;
    }
}
