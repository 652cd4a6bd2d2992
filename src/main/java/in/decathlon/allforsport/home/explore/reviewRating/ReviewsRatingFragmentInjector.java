/*
 * Stores the given ReviewRatingViewModelProvider in a ReviewsRatingFragment's
 * reviewRatingViewModelFactory field, replacing any value already there.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;

public final class ReviewsRatingFragmentInjector {
    public static void injectViewModelProvider(ReviewsRatingFragment fragment, ReviewRatingViewModelProvider provider) {
        fragment.reviewRatingViewModelFactory = provider;
    }
}
