/*
 * Assigns the given view-model factory to a CreateVideoContentFragment's factory field.
 */
package in.decathlon.allforsport.home.community.create;

public final class FragmentPresenterInjector {
    public static void injectPresenter(CreateVideoContentFragment fragment, TribeViewModelFactory viewModelFactory) {
        fragment.viewModelCreateContentModelFactory = viewModelFactory;
    }
}
