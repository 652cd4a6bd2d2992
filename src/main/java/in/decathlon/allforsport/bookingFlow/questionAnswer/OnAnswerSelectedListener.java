/*
 * Callback receiving the answer id chosen for a given participant.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

public interface OnAnswerSelectedListener {

  void onAnswerSelected(String participantId, String answerId);
}
