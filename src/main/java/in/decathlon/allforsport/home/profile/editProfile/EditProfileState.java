package in.decathlon.allforsport.home.profile.editProfile;

/**
 * Mutable holder of edit-profile screen flags. Every flag starts false, the Java default for
 * boolean fields. Each setter changes one flag and leaves the others alone, and nothing here keeps
 * the flags consistent with each other.
 */
public class EditProfileState
{
    private boolean loading ;
    private boolean error;
    private boolean optin;
    private boolean contactVerified;
    private boolean fedIdValid;
    private boolean saved;
    private boolean userInfoUpdated;
    private boolean mobileValid;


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
}
