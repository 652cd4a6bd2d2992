/*
 * Holds one app version entry parsed by Gson, binding each field to its JSON key through
 * @SerializedName and exposing them only through getters, with no setters.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    /**
     * Stays false when the JSON omits is_force_upgrade.
     */
    @SerializedName("is_force_upgrade")
    private boolean isForceUpgrage;

    @SerializedName("id")
    private String id;

    @SerializedName("os")
    private String os;

    @SerializedName("app_version")
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getId() {
        return id;
    }

    public String getOs() {
        return os;
    }

    public boolean isForceUpgrage() {
        return isForceUpgrage;
    }
}
