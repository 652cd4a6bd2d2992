/*
 * Rates a past booking from start to end. It opens the second bookings tab, taps the first
 * booking's details and rates it two stars, which moves to the rating form. There, five stars
 * swaps the question and label, one answer is picked, and Submit returns to the booking. The
 * booking then shows the stored five-star rating and the picked answer, and the backend's records
 * must hold the rating PUT.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;
import in.decathlon.allforsport.home.profile.postReview.PostRatingFragment;

import org.junit.Test;

/** Job 11: rating a past booking: the question for the chosen stars, submit, back to the booking. */
public class RatingTest extends ProfileTest {

    /** A user's touch on a rating bar (the screens act only on touches). */
    private static void rate(RatingBar bar, int stars) {
        bar.setRating(stars);
        // setRating alone does not report the change as coming from the user, so the listener is
        // called by hand with fromUser true.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void theQuestionFollowsTheStarsAndTheRatingIsSubmitted() {
        RecyclerView past = BookingHistoryTest.tab(BookingHistoryTest.openBookings(), 1);
        // The list's context is the home activity that holds it, so the cast gives the activity
        // that current() needs.
        FragmentActivity home = (FragmentActivity) past.getContext();
        past.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_booking_details).performClick();
        waitFor("the booking shows", () -> current(home) instanceof BookingHistoryDetailFragment && current(home).getView() != null
                && visibleTexts(current(home).requireView()).contains("Morning run 1")
                && current(home).requireView().findViewById(R.id.cv_ratingCard).isShown());
        rate(current(home).requireView().findViewById(R.id.ratingBar), 2);

        waitFor("the question for two stars shows", () -> current(home) instanceof PostRatingFragment && current(home).getView() != null
                && visibleTexts(current(home).requireView()).contains("What went wrong?"));
        PostRatingFragment rating = (PostRatingFragment) current(home);
        assertTrue(visibleTexts(rating.requireView()).containsAll(java.util.List.of("Morning run 1", "Bad", "Started late")));
        rate(rating.requireView().findViewById(R.id.ratingBar), 5);
        waitFor("the question for five stars shows", () -> visibleTexts(rating.requireView()).contains("What did you love?"));
        assertTrue(visibleTexts(rating.requireView()).contains("Excellent"));

        RecyclerView answers = rating.requireView().findViewById(R.id.lstItems);
        // The answers list may have no view holders until it is measured and laid out. measure(0,
        // 0) passes unspecified specs and the 1000 by 1000 box gives the first row room; both
        // repeat until row 0 is bound.
        waitFor("the answers are laid out", () -> {
            answers.measure(0, 0);
            answers.layout(0, 0, 1000, 1000);
            return answers.findViewHolderForAdapterPosition(0) != null;
        });
        View venue = answers.findViewHolderForAdapterPosition(0).itemView;
        venue.performClick();
        rating.requireView().findViewById(R.id.txvSubmitRating).performClick();
        waitFor("the booking shows again", () -> current(home) instanceof BookingHistoryDetailFragment);
        assertTrue(backend.requests().contains("PUT /india_platform/ratings_and_reviews_api/v2/1/e2/ratings_and_reviews"));

        waitFor("the stored rating shows", () -> current(home).getView() != null
                && visibleTexts(current(home).requireView()).containsAll(java.util.List.of("You rated", "Venue")));
        // A delta of 0 demands exactly five stars, the last rating chosen, not the first two.
        assertEquals(5f, ((RatingBar) current(home).requireView().findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}
