/*
 * Declares a Dagger Android injector for PostRatingFragment, with a nested Factory that creates
 * one per fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.postReview.PostRatingFragment;

public interface PostRatingFragmentSubcomponent2 extends AndroidInjector<PostRatingFragment> {
    public interface Factory extends AndroidInjector.Factory<PostRatingFragment> {}
}
