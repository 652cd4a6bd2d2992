/*
 * Holds version data from the API parsed by Gson: a force-upgrade flag, the OS, a version string
 * and two integer version codes.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

public class UpdateVersionResponse {

    /**
     * Returns the same field as getIsForceUpdate(); either accessor may be used.
     */
    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    @SerializedName("is_force_upgrade")
    private boolean isForceUpdate;


    /**
     * Both version codes are ints that default to 0 when their keys are absent.
     */
    @SerializedName("min_version_code")
    private int minVersionCode;

    @SerializedName("os")
    private String os;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("version_code")
    private int versionCode;

    public String getAppVersion() {
        return appVersion;
    }

    public boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getOs() {
        return os;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
