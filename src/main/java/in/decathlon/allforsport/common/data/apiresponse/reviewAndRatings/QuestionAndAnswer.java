/*
 * One question with its id, a list of Answers choices and a rating, parsed by Gson. The rating and
 * the two title fields have setters, so after parsing an instance can also hold values set by the
 * caller.
 */
package in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class QuestionAndAnswer {
    @SerializedName("answers")
    private final ArrayList<Answers> answers = new ArrayList<>();

    @SerializedName("question")
    private final String question;

    @SerializedName("question_id")
    private final String questionID;

    @SerializedName("rating")
    private int rating;

    /**
     * Carries no SerializedName, so its JSON key comes from the Gson naming policy rather than a
     * fixed name; ratingtitle below works the same way.
     */
    private int ratingSubTitle;

    private int ratingtitle;

    /**
     * Keys absent from the JSON keep these empty strings, and the three int fields start at 0.
     */
    public QuestionAndAnswer() {
        questionID = "";
        question = "";
    }

    public final ArrayList<Answers> getAnswers() {
        return answers;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getQuestionID() {
        return questionID;
    }

    public final int getRating() {
        return rating;
    }

    public final int getRatingSubTitle() {
        return ratingSubTitle;
    }

    public final int getRatingtitle() {
        return ratingtitle;
    }

    public final void setRating(int rating) {
        this.rating = rating;
    }

    public final void setRatingSubTitle(int ratingSubTitle) {
        this.ratingSubTitle = ratingSubTitle;
    }

    public final void setRatingtitle(int ratingtitle) {
        this.ratingtitle = ratingtitle;
    }
}
