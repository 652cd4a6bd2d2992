/*
 * Holds one sport entry parsed by Gson from the sports list, with read-only getters and no
 * setters.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Class to store sports list values
 */

public class SportResponse {

    /**
     * False when is_system_created is absent.
     */
    @SerializedName("is_system_created")
    private boolean isSystemCreated;

    @SerializedName("status_id")
    private String statusId;

    @SerializedName("id")
    private String id;

    /**
     * The JSON keys name and img_url land in sportName and sportImage, so searching for a JSON key
     * will not find these Java names.
     */
    @SerializedName("name")
    private String sportName;

    @SerializedName("img_url")
    private String sportImage;

    @SerializedName("sport_category")
    private String sportCategory;

    public String getId() {
        return id;
    }

    public String getSportCategory() {
        return sportCategory;
    }

    public String getSportImage() {
        return sportImage;
    }

    public String getSportName() {
        return sportName;
    }

    public String getStatusId() {
        return statusId;
    }

    public boolean isSystemCreated() {
        return isSystemCreated;
    }
}
