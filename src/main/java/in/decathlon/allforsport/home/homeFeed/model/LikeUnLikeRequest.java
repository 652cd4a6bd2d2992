/*
 * Request body with one like flag, which Gson serializes under the JSON key "is_liked". For
 * example new LikeUnLikeRequest(true) becomes {"is_liked":true}.
 */
package in.decathlon.allforsport.home.homeFeed.model;

import com.google.gson.annotations.SerializedName;

public final class LikeUnLikeRequest {
    @SerializedName("is_liked")
    private final boolean isLiked;

    public String toString() {
        return "LikeUnLikeRequest(isLiked=" + this.isLiked + ")";
    }

    public int hashCode() {
        // 1 when liked and 0 otherwise, consistent with equals comparing only this flag.
        return this.isLiked ? 1 : 0;
    }

    public boolean equals(Object obj) {
        if(this != obj) {
            if(obj instanceof LikeUnLikeRequest) {
                LikeUnLikeRequest other = (LikeUnLikeRequest)obj;
                if(this.isLiked == other.isLiked) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public LikeUnLikeRequest(boolean isLiked) {
        super();
        this.isLiked = isLiked;
    }
}
