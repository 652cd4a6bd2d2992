/*
 * Describes one source of a video: its compression, its quality and the address of the file, each
 * read from JSON as a string.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class VideoSource {
    @SerializedName("compression")
    private String compression;

    @SerializedName("quality")
    private String quality;

    @SerializedName("url")
    private String url;

    public String getCompression() {
        return compression;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
