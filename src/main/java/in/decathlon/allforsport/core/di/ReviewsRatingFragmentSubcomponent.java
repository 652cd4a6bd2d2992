/*
 * Declares another Dagger Android injector for ReviewsRatingFragment, with its own Factory
 * creating one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment;

public interface ReviewsRatingFragmentSubcomponent extends AndroidInjector<ReviewsRatingFragment> {
    public interface Factory extends AndroidInjector.Factory<ReviewsRatingFragment> {}
}
