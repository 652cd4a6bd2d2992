/*
 * Tests the details screen that opens when a row is tapped on the Activities screen. Each test
 * opens a service's details through open, then uses the screen's like, booking, rating, image or
 * facility-review action. The waits inherited from ExploreTest poll until screens, texts or states
 * appear. requests() lists the calls the backend received, so assertions check both what is shown
 * and which path was called. The home activity kept by openExploreTab is used throughout,
 * including for back presses and for reading started activities.
 */
package in.decathlon.allforsport.home.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.bookingFlow.BookingActivity;
import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;
import in.decathlon.allforsport.home.explore.eventsdetail.EventsDetailViewModel;
import in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment;
import in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment;
import in.decathlon.allforsport.home.explore.viewImage.ViewImageFragment;

import org.junit.Test;

/** Job 3 (and 4, 5 from it): a service's details, opened from the explore list. */
public class DetailsTest extends ExploreTest {

    /**
     * Selects the tab by index and taps the row showing name; in these tests 0 holds events, 1
     * class packs and 2 facilities. It returns only once the details screen is shown and its view
     * contains name, so callers can read the view at once.
     */
    private DetailsFragment open(int tab, String name) {
        ExploreFragment explore = (ExploreFragment) openExploreTab();
        explore.requireView().<TabLayout>findViewById(R.id.tabs).getTabAt(tab).select();
        clickRow(explore.requireView().findViewById(R.id.exploreList), name);
        // The screen can be shown before the detail response is bound, so waitForText also waits
        // for the name to appear in the details view.
        DetailsFragment details = waitForScreen(DetailsFragment.class);
        waitForText(details.requireView(), name);
        return details;
    }

    @Test
    public void eventShowsItsDetailsIsLikedAndOpensTheBookingFlowAndTheListShowsTheLike() {
        DetailsFragment details = open(0, "Badminton Doubles Open");
        View screen = details.requireView();
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).contains("Koramangala Indoor Stadium"));
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).contains("Free"));

        // The like wait below assumes the checkbox is enabled again once the like call is
        // answered; after that, the label holds the count "2".
        AppCompatCheckBox like = screen.findViewById(R.id.tv_event_like);
        like.performClick();
        waitFor("the like is answered", like::isEnabled);
        assertTrue(like.isChecked());
        assertEquals("2", like.getText().toString());
        // The like is posted for ev2, this event's id on the backend.
        assertTrue(requests().contains("POST /india_platform/events_api/v2/users/events/ev2/likes"));

        screen.findViewById(R.id.book_now).performClick();
        // Robolectric records activities started from home instead of running them;
        // getNextStartedActivity returns the first unread one, which must be the booking intent.
        Intent booking = shadowOf(home).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), booking.getComponent().getClassName());

        // Job 11: back on the tab, the list was reloaded and shows the like.
        home.getOnBackPressedDispatcher().onBackPressed();
        // After back, the explore screen is resolved again; waitForLike then lays out the list
        // until this event's row is ticked with "2".
        ExploreFragment explore = waitForScreen(ExploreFragment.class);
        waitForLike(explore.requireView().findViewById(R.id.exploreList), "Badminton Doubles Open", "2");
    }

    @Test
    public void classPackRatingOpensItsReviews() {
        DetailsFragment details = open(1, "Morning Running Club");
        // The rating opens the reviews once their count has come back, as a user's later tap finds it.
        EventsDetailViewModel model = new ViewModelProvider(details, new ViewModelProvider.NewInstanceFactory()).get(EventsDetailViewModel.class);
        // The model comes from a provider owned by the details fragment, so it is the instance
        // already stored for that owner and getReviewCount reads the screen's own state.
        waitFor("the rating and its reviews are loaded", () -> details.requireView().findViewById(R.id.rating_view).isShown()
                && model.getReviewCount() != null);
        details.requireView().findViewById(R.id.rating_view).performClick();
        ReviewsRatingFragment reviews = waitForScreen(ReviewsRatingFragment.class);
        waitForText(reviews.requireView(), "Great coach, clear plans.");
        // The reviews are fetched by the class pack's id cp1.
        assertTrue(requests().contains("GET /india_platform/ratings_and_reviews_api/v2/classpacks/cp1/ratings_and_reviews"));
    }

    @Test
    public void imageOpensFullScreen() {
        DetailsFragment details = open(2, "Greenfield Badminton Courts");
        // The first child of the image parent is the list holding the pages; it creates page views
        // only after layout, so layOut must run before the first page is tapped.
        RecyclerView pages = (RecyclerView) ((android.view.ViewGroup) details.requireView().findViewById(R.id.eventImageParent)).getChildAt(0);
        layOut(pages.getRootView());
        pages.getChildAt(0).performClick();
        // Idling the main looper runs the navigation posted by the click before the new screen is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle();
        ViewImageFragment images = waitForScreen(ViewImageFragment.class);
        // A visible page indicator is taken as the sign that the pager holds its images.
        waitFor("both images are paged", () -> images.requireView().findViewById(R.id.pageIndicatorView).isShown());
    }

    /** Job 4: a facility row's rating (FacilityClickListener's call) opens that facility's reviews. */
    @Test
    public void facilityRatingOpensThatFacilitysReviews() {
        DetailsFragment details = open(2, "Greenfield Badminton Courts");
        // The facility callback is called directly with id fa1 and name "Court 1" instead of
        // tapping a row.
        details.onRatingSubmitted("fa1", "Court 1", 4, 4, 3.75f);
        FacilityReviewRatingFragment reviews = waitForScreen(FacilityReviewRatingFragment.class);
        waitForText(reviews.requireView(), "Crowded on weekends.");
        // The name passed in is what the reviews screen shows, while the fetch below uses the id
        // fa1.
        assertTrue(visibleTexts(reviews.requireView()).contains("Court 1"));
        assertTrue(requests().contains("GET /india_platform/ratings_and_reviews_api/v2/facilities/fa1/ratings_and_reviews"));
    }
}
