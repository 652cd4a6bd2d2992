package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerFragment;

/**
 * Typed to QuestionAnswerFragment; the nested Factory must use that same type.
 */
public interface QuestionAnswerFragmentSubcomponent extends g.a.b<QuestionAnswerFragment> {
    public interface Factory extends g.a.b.a<QuestionAnswerFragment> {}
}
