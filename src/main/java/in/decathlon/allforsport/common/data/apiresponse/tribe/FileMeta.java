/*
 * Gson-mapped file metadata holding a name and a formatType string, both null when their keys are
 * absent.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class FileMeta {
    @SerializedName("formatType")
    private String formatType;
    @SerializedName("name")
    private String name;

    public String getFormatType() {
        return formatType;
    }

    public String getName() {
        return name;
    }
}
