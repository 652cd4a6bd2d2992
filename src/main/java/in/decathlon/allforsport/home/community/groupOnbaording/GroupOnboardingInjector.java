/*
 * Writes the given view-model factory straight into the fragment's field, with no null check.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

public final class GroupOnboardingInjector {
    public static void injectViewModelFactory(GroupOnboardingFragment instance, GroupOnboardingViewModelFactory modelFactory) {
        instance.groupOnboardingViewModelProviderFactory = modelFactory;
    }
}
