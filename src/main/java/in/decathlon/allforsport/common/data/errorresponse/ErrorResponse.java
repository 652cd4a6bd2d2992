/*
 * Gson maps an API error body; errorDescription is filled from whichever of error_desc, message or
 * desc the JSON carries.
 */
package in.decathlon.allforsport.common.data.errorresponse;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("error")
    private String error;
    @SerializedName(value = "error_desc", alternate = {"message", "desc"})
    private String errorDescription;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
