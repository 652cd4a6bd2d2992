package in.decathlon.allforsport.home.community.viewQuestionAnswer;

import in.decathlon.allforsport.home.community.TribeTopicItem;

/** What a row of the question's answers hands to the screen (written from the screen's overrides). */
public interface QuestionAnswerListener {
    void onUserClick(String userID);

    void onLikeToggled(int position, TribeTopicItem answerList, boolean isSelected);

    void onRetryClick();
}
