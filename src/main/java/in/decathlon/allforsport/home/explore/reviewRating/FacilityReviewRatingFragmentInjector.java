/*
 * Stores the given ReviewRatingViewModelProvider in a FacilityReviewRatingFragment's
 * reviewRatingViewModelFactory field, replacing any value already there.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;

public final class FacilityReviewRatingFragmentInjector {
    public static void injectViewModelProvider(FacilityReviewRatingFragment fragment, ReviewRatingViewModelProvider provider) {
        fragment.reviewRatingViewModelFactory = provider;
    }
}
