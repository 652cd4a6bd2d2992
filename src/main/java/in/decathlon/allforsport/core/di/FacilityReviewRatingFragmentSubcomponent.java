/*
 * Injector declaration for FacilityReviewRatingFragment; its nested AndroidInjector.Factory builds
 * the injector from the fragment instance handed to create.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment;

public interface FacilityReviewRatingFragmentSubcomponent extends AndroidInjector<FacilityReviewRatingFragment> {
    interface
    FacilityReviewRatingFragmentSubcomponentBuilder extends AndroidInjector.Factory<FacilityReviewRatingFragment> {}
}
