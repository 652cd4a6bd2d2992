/*
 * Declares a Dagger Android injector for ViewQuestionDetailsFragment, and a nested Factory that
 * creates one bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionDetailsFragment;

public interface ViewQuestionDetailsFragmentSubcomponent extends AndroidInjector<ViewQuestionDetailsFragment> {
    public interface Factory extends AndroidInjector.Factory<ViewQuestionDetailsFragment> {}
}
