/*
 * Declares a Dagger Android injector for QuestionAnswerFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerFragment;

public interface QuestionAnswerFragmentSubcomponent extends dagger.android.AndroidInjector<QuestionAnswerFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<QuestionAnswerFragment> {}
}
