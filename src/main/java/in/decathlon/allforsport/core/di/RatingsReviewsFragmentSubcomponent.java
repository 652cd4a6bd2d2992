package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment;

/**
 * Typed to ReviewsRatingFragment, the same type as ReviewsRatingFragmentSubcomponent.
 */
public interface RatingsReviewsFragmentSubcomponent extends g.a.b<ReviewsRatingFragment> {
    public interface Factory extends g.a.b.a<ReviewsRatingFragment> {}
}
