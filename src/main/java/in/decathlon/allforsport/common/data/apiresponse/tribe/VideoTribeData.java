/*
 * Holds a video reference with an id, a format type, a name and a source, all set by the
 * constructor and read through getters.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class VideoTribeData {
    /**
     * Mapped to the JSON key "code", so Gson reads and writes this id under that name.
     */
    @SerializedName("code")
    private String id;

    @SerializedName("formatType")
    private String formatType;

    @SerializedName("name")
    private String name;

    @SerializedName("src")
    private String src;

    public VideoTribeData(String id, String formatType, String name, String src) {
        this.id = id;
        this.formatType = formatType;
        this.name = name;
        this.src = src;
    }

    public String getFormatType() {
        return formatType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

}
