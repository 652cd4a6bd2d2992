/*
 * Gson-mapped review of a facility, holding the facility and review ids, a numeric rating, free
 * review text and a list of answer strings, all exposed only through getters.
 */
package in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FacilityReviews {
    /**
     * Initialised here, so a response without this key still yields an empty list rather than
     * null.
     */
    @SerializedName("answers")
    private final ArrayList<String> answers = new ArrayList<>();

    @SerializedName("facility_id")
    private final String facilityID;

    @SerializedName("rating")
    private int rating;

    @SerializedName("rating_review_id")
    private final String ratingAndReviewID;

    @SerializedName("review")
    private final String review;

    /**
     * Gson runs this first; keys missing from the JSON keep these empty strings, and rating keeps
     * 0.
     */
    public FacilityReviews() {
        facilityID = "";
        ratingAndReviewID = "";
        review = "";
    }

    public final ArrayList<String> getAnswers() {
        return answers;
    }

    public final String getFacilityID() {
        return facilityID;
    }

    public final int getRating() {
        return rating;
    }

    public final String getRatingAndReviewID() {
        return ratingAndReviewID;
    }

    public final String getReview() {
        return review;
    }
}
