/*
 * AndroidInjector for PostRatingFragment; the nested factory receives a fragment instance and
 * returns the injector for it.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.postReview.PostRatingFragment;

public interface PostRatingFragmentSubcomponent extends AndroidInjector<PostRatingFragment> {
    interface
    PostRatingFragmentSubcomponentBuilder extends AndroidInjector.Factory<PostRatingFragment> {}
}
