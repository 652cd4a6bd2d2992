package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment;

/**
 * Typed to ReviewsRatingFragment; RatingsReviewsFragmentSubcomponent declares this same fragment
 * type.
 */
public interface ReviewsRatingFragmentSubcomponent extends g.a.b<ReviewsRatingFragment> {
    public interface Factory extends g.a.b.a<ReviewsRatingFragment> {}
}
