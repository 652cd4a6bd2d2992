/*
 * Sets the fragment's questionAnswerViewModelFactory field directly, so it has to run before the
 * fragment reads that field.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

public final class QuestionAnswerFragmentInjector {

  public static void injectCallback(QuestionAnswerFragment questionAnswerFragment,
      QuestionAnswerViewModelFactory viewModelFactory) {
    questionAnswerFragment.questionAnswerViewModelFactory = viewModelFactory;
  }
}
