/*
 * Gson fills this with only the junior_id returned after a junior update.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

public class UpdateJuniorResponse {

    @SerializedName("junior_id")
    private String juniorId;

    public String getJuniorId() {
        return juniorId;
    }

}
