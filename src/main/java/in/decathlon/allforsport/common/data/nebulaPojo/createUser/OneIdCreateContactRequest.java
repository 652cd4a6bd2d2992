/*
 * Contact part of the create-customer request: email and mobile, plus a validity flag for each.
 * Every field except mobile has a default, and mobile stays null until setMobile is called.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneIdCreateContactRequest {

    /**
     * Starts as an empty string, so the email key is present even when no address is given, and
     * emailValid still defaults to true.
     */
    @Expose
    @SerializedName("email")
    private String email = "";

    @Expose
    @SerializedName("email_valid")
    private boolean emailValid = true;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * Defaults to "IN" for any number whose code is not set through setMobileCountryCode.
     */
    @Expose
    @SerializedName("mobile_country_code")
    private String mobileCountryCode = "IN";

    @Expose
    @SerializedName("mobile_valid")
    private boolean mobileValid = true;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public boolean isEmailValid() {
        return emailValid;
    }

    public boolean isMobileValid() {
        return mobileValid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailValid(boolean emailValid) {
        this.emailValid = emailValid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void setMobileValid(boolean mobileValid) {
        this.mobileValid = mobileValid;
    }
}
