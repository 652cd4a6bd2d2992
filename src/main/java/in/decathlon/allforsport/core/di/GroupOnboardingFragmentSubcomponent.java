/*
 * Declares a Dagger Android injector for GroupOnboardingFragment, and a nested Factory that
 * creates one bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingFragment;

public interface GroupOnboardingFragmentSubcomponent extends AndroidInjector<GroupOnboardingFragment> {
    public interface Factory extends AndroidInjector.Factory<GroupOnboardingFragment> {}
}
