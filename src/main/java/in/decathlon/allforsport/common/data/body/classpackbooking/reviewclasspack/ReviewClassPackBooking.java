/*
 * Outer Gson wrapper that puts a class pack review payload under the JSON key data. The payload
 * stays null until it is set or parsed from that key.
 */
package in.decathlon.allforsport.common.data.body.classpackbooking.reviewclasspack;

import com.google.gson.annotations.SerializedName;

public class ReviewClassPackBooking {
    @SerializedName("data")
    private ReviewClassPackData reviewClassPackData;

    public ReviewClassPackData getReviewClassPackData() {
        return this.reviewClassPackData;
    }

    public void setReviewClassPackData(ReviewClassPackData reviewClassPackData) {
        this.reviewClassPackData = reviewClassPackData;
    }
}
