package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a generic id list (levels, status, gender, organisation).
 */
public class GenericResponseModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
