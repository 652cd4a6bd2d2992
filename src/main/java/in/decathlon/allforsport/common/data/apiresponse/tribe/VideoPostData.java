/*
 * Holds a video's status, thumbnail address and video address as plain fields with getters and
 * setters. It has no SerializedName keys, so if Gson handles this class, the JSON names are the
 * field names themselves.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

public class VideoPostData {
    private String status;

    private String videoThumbnailUrl;

    private String videoUrl;

    public String getStatus() {
        return status;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


}
