/*
 * Callback receiving the id of an option when it becomes checked.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

public interface OnOptionClickListener {

  void onOptionClick(String optionId);
}
