/*
 * Carries a user profile as a key-value map, with a type number the forwarders use to choose how
 * to send it. fromUserInfo builds a login request from user details, starting from a static
 * template of empty fields and messaging flags and filling in name, gender, identity, email and
 * phone.
 */
package in.decathlon.allforsport.core.analytics.profiles;

import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.KeyValue;

import java.util.HashMap;

public class RegistrationRequest extends KeyValue<HashMap<String, Object>> {

    /**
     * The CleverTap forwarders send 1 as a profile update and 2 as a login; fromUserInfo always
     * uses 2.
     */
    private final int type;
    /**
     * Template that fromUserInfo copies for each request it returns. Each call writes into its own
     * copy, so values from an earlier call do not carry over.
     */
    private static HashMap<String, Object> defaultProfile = new HashMap<>();

    static {
        defaultProfile.put("Name", "");
        defaultProfile.put("Identity", "");
        defaultProfile.put("Email", "");
        defaultProfile.put("Phone", "");
        defaultProfile.put("AddressLine1", "");
        defaultProfile.put("StreetName", "");
        defaultProfile.put("City", "");
        defaultProfile.put("State", "");
        defaultProfile.put("Country", "");
        defaultProfile.put("Pincode", "");

        // Messaging defaults that fromUserInfo never overwrites: push on, e-mail and SMS off.
        defaultProfile.put("MSG_email", false);
        defaultProfile.put("MSG_push", true);
        defaultProfile.put("MSG_sms", false);

    }

    public RegistrationRequest(String key, HashMap<String, Object> value, int type) {
        super(key, value);
        this.type = type;
    }

    public static RegistrationRequest fromUserInfo(UserInfo userInfo) {
        // Returns null unless an email or a mobile number is present and not blank.
        if (!AppUtils.isNullOrBlank(userInfo.getEmail()) || !AppUtils.isNullOrBlank(userInfo.getMobileNumber())) {
            HashMap<String, Object> defaultProfile = new HashMap<>(RegistrationRequest.defaultProfile);
            defaultProfile.put("Name", userInfo.getFirstName());
            // Gender is not in the template, so it is added only here.
            defaultProfile.put("Gender", userInfo.getGender());
            defaultProfile.put("Identity", userInfo.getMobileNumber());
            try {
                // Tag the e-mail address with the mobile number as a plus alias
                String email = userInfo.getEmail();
                String[] split = email.split("@");
                String modEmail = split[0] + "+" + userInfo.getMobileNumber() + "@" + split[1];
                defaultProfile.put("Email", modEmail);
            } catch (Exception ignored) {

            }
            defaultProfile.put("Phone", userInfo.getMobileNumber());
            return new RegistrationRequest("Register", defaultProfile, 2);
        }
        return null;
    }

    public int getType() {
        return type;
    }

}
