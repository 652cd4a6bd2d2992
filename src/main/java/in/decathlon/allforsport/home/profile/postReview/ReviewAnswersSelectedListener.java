package in.decathlon.allforsport.home.profile.postReview;

/** Told by AnswersAdapter when an answer is picked or unpicked. */
public interface ReviewAnswersSelectedListener {
    void onAnswerSelected(String answerId, boolean active, String answerValue);
}
