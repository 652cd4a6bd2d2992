/*
 * Static helper that stores a DashboardViewModelFactory in the fragment's viewModelFactory field.
 */
package in.decathlon.allforsport.home.profile.postReview;

public final class PostRatingFragmentInjector {
    public static void injectViewModelFactory(PostRatingFragment fragment, DashboardViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
}
