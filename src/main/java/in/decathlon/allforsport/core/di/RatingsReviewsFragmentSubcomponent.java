/*
 * Declares a Dagger Android injector for ReviewsRatingFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment;

public interface RatingsReviewsFragmentSubcomponent extends AndroidInjector<ReviewsRatingFragment> {
    public interface Factory extends AndroidInjector.Factory<ReviewsRatingFragment> {}
}
