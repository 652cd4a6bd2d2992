package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment;

/**
 * Typed to FacilityReviewRatingFragment, a different type from ReviewsRatingFragment.
 */
public interface FacilityReviewRatingFragmentSubcomponent2 extends g.a.b<FacilityReviewRatingFragment> {
    public interface Factory extends g.a.b.a<FacilityReviewRatingFragment> {}
}
