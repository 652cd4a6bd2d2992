/*
 * Gson-mapped result of a file upload, with its FileMeta, an upload flag and a url.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class FileUploadResponse {
    @SerializedName("meta")
    private FileMeta meta;
    /**
     * Filled from the code key, so getId returns that value; uploloaded defaults to false when
     * absent.
     */
    @SerializedName("code")
    private String id;
    @SerializedName("uploaded")
    private boolean uploloaded;
    @SerializedName("url")
    private String url;

    public String getId() {
        return id;
    }

    public FileMeta getMeta() {
        return meta;
    }

    public String getUrl() {
        return url;
    }

    public boolean isUploloaded() {
        return uploloaded;
    }
}
