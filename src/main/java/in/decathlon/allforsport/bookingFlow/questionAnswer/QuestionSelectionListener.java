/*
 * Callback reporting the question id, participant id and selected position once a question is
 * answered.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

public interface QuestionSelectionListener {

  void onQuestionAnswered(String questionId , String participantId, int selectedPosition);
}
