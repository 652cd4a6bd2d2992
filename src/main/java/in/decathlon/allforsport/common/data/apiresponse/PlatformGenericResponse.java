package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class to hold the generic platform data response
 */

public class PlatformGenericResponse {
    @SerializedName("levels")
    private ArrayList<GenericResponseModel> levels = null;

    @SerializedName("status")
    private ArrayList<GenericResponseModel> status = null;

    @SerializedName("gender")
    private ArrayList<GenericResponseModel> gender = null;

    @SerializedName("organisation")
    private ArrayList<GenericResponseModel> organisation = null;

    @SerializedName("apps_version")
    private ArrayList<AppVersion> appVersions;

    /**
     * Get the app version for the android / platform
     *
     * @return version
     */
    public AppVersion getAppVersion() {
        // Returns the first entry whose os equals Android, ignoring case. If apps_version is
        // absent, the loop throws NullPointerException. If the list is empty, get(0) throws
        // IndexOutOfBoundsException. An entry with a null os throws before later entries are
        // checked.
        for (AppVersion version : appVersions) {
            // prefer the Android entry, otherwise fall back to the first one
            if (version.getOs().equalsIgnoreCase("Android")) {
                return version;
            }
        }
        return appVersions.get(0);
    }

    public ArrayList<GenericResponseModel> getGender() {
        return gender;
    }

    public ArrayList<GenericResponseModel> getLevels() {
        return levels;
    }

    public ArrayList<GenericResponseModel> getOrganisation() {
        return organisation;
    }

    public ArrayList<GenericResponseModel> getStatus() {
        return status;
    }
}
