/*
 * Sets the view-model factory field on a CreateContentFragment from outside the fragment.
 */
package in.decathlon.allforsport.home.community.create;

public final class ContentFragmentInjector {
    public static void injectModel(CreateContentFragment fragment, TribeViewModelFactory vmFactory) {
        fragment.viewModelFactory = vmFactory;
    }
}
