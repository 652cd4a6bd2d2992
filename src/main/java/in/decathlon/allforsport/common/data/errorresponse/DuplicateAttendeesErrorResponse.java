/*
 * Gson maps an error body whose error key holds a list of strings, unlike ErrorResponse where
 * error is a single string; error_desc is read as one string.
 */
package in.decathlon.allforsport.common.data.errorresponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DuplicateAttendeesErrorResponse {
    @SerializedName("error")
    private List<String> error;
    @SerializedName("error_desc")
    private String errorDesc;

    public final List<String> getError() {
        return error;
    }

    public final String getErrorDesc() {
        return errorDesc;
    }

    public final void setError(List<String> error) {
        this.error = error;
    }

    public final void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
