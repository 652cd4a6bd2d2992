/*
 * Declares a Dagger Android injector for FacilityReviewRatingFragment, and a nested Factory that
 * creates one bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment;

public interface FacilityReviewRatingFragmentSubcomponent2 extends AndroidInjector<FacilityReviewRatingFragment> {
    public interface Factory extends AndroidInjector.Factory<FacilityReviewRatingFragment> {}
}
