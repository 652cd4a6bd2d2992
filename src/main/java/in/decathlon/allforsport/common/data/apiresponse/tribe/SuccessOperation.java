/*
 * Reads the "success" flag of a response, which stays false when the key is absent.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class SuccessOperation {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
