package in.decathlon.allforsport.common.data.nebulaPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the contact update: the new e-mail and mobile number. Null fields are left out.
 */
public class OneIdUpdateContactRequest {

    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
