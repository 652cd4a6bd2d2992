/*
 * Callback receiving a submitted rating with its service, list position and swipe progress.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

public interface ReviewRatingSubmitListener {
    void onRatingSubmitted(String serviceType, String serviceId, int rating, int position, float swipProgress);
}
