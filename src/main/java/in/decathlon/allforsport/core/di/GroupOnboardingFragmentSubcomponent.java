package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingFragment;

/**
 * Typed to GroupOnboardingFragment; the nested Factory must use that same type.
 */
public interface GroupOnboardingFragmentSubcomponent extends g.a.b<GroupOnboardingFragment> {
    public interface Factory extends g.a.b.a<GroupOnboardingFragment> {}
}
