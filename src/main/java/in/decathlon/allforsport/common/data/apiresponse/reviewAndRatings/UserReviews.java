/*
 * Gson-mapped user review with a rating, review text and a list of answer strings.
 */
package in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class UserReviews {
    /**
     * Starts as an empty list, so an absent key gives an empty list, not null.
     */
    @SerializedName("answers")
    private final ArrayList<String> answers = new ArrayList<>();

    @SerializedName("rating")
    private int rating;

    @SerializedName("review")
    private final String review;

    /**
     * Review text stays empty, not null, when the key is missing; rating stays 0.
     */
    public UserReviews() {
        review = "";
    }

    public final ArrayList<String> getAnswers() {
        return answers;
    }

    public final int getRating() {
        return rating;
    }

    public final String getReview() {
        return review;
    }
}
