/*
 * Models one video from JSON through Gson, with its duration, views, original and poster
 * addresses, status and a list of VideoSource entries. It can also be built directly from an id, a
 * format type and a name. The constructor sets only those three fields, so the poster, status and
 * sources stay null until their setters or deserialization fill them.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoData {
    @SerializedName("duration")
    private int duration;

    @SerializedName("original")
    private String original;

    @SerializedName("poster")
    private String poster;

    @SerializedName("status")
    private String status;

    /**
     * Holds one entry per available source; each VideoSource carries its own compression, quality
     * and url.
     */
    @SerializedName("src")
    private ArrayList<VideoSource> src;

    @SerializedName("views")
    private int views;

    @SerializedName("_id")
    private String id;

    @SerializedName("formatType")
    private String formatType;

    @SerializedName("name")
    private String name;


    public VideoData(String id, String formatType, String name) {
        this.id = id;
        this.formatType = formatType;
        this.name = name;
    }

    public int getDuration() {
        return duration;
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

    public String getOriginal() {
        return original;
    }

    public String getPoster() {
        return poster;
    }

    public ArrayList<VideoSource> getSrc() {
        return src;
    }

    public String getStatus() {
        return status;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setSrc(ArrayList<VideoSource> src) {
        this.src = src;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
