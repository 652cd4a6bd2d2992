package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionDetailsFragment;

/**
 * Typed to ViewQuestionDetailsFragment; the nested Factory must keep that type argument.
 */
public interface ViewQuestionDetailsFragmentSubcomponent extends g.a.b<ViewQuestionDetailsFragment> {
    public interface Factory extends g.a.b.a<ViewQuestionDetailsFragment> {}
}
