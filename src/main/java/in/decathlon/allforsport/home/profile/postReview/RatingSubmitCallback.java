/*
 * Callback with a single no-argument method, implemented by PostRatingFragment.
 */
package in.decathlon.allforsport.home.profile.postReview;

public interface RatingSubmitCallback {
    void onRatingCallback();
}
