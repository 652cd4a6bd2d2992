/*
 * Tests the location picker activity on its own and as opened from the home header. The pick
 * helper types a query, waits for a matching row in the results, clicks it and waits for the
 * picker to finish. The chosen place is checked through what the picker writes to preferences,
 * and, from home, through the header text and a new feed request.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity;

import org.junit.Test;

/**
 * Jobs: the location picker (search by text over the Places stand-in, pick a place, which is kept
 * among the recent searches) and the home feed's header location that opens it and shows the
 * chosen place.
 */
public class LocationSearchTest extends HomeTest {

    /** Types the query and taps the first result whose name is the place. */
    private static void pick(Activity picker, String query, String place) {
        ((EditText) picker.findViewById(R.id.search)).setText(query);
        RecyclerView results = picker.findViewById(R.id.searchList);
        // Results appear only after the search answers, so the row is polled for before it is
        // clicked.
        waitFor("the picker lists " + place, () -> rowWithText(results, place) != null);
        rowWithText(results, place).performClick();
        waitFor("the picker closes", picker::isFinishing);
    }

    @Test
    public void pickedPlaceBecomesTheLocationAndARecentSearch() {
        signIn("asha@mail.example");
        Activity picker = launch(LocationSearchActivity.createIntent(context()));
        pick(picker, "Kora", "Koramangala");
        // RESULT_OK tells the caller that a place was chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("12.9352", preferences().getLatitude());
        // startsWith, because the header may hold more text after the place name.
        assertTrue(preferences().getLocationHeader().startsWith("Koramangala"));

        Activity again = launch(LocationSearchActivity.createIntent(context()));
        // With no query typed, the same results list shows the recent searches, now including the
        // earlier pick.
        waitFor("the recent search is listed", () -> rowWithText(again.findViewById(R.id.searchList), "Koramangala") != null);
        assertTrue(again.findViewById(R.id.recentSearches).isShown());
        ((EditText) again.findViewById(R.id.search)).setText("Kensington");
        // A query the search cannot match shows the empty-results layout.
        waitFor("a place outside India finds nothing", () -> again.findViewById(R.id.no_items_layout).isShown());
    }

    @Test
    public void headerOpensThePickerAndShowsTheChosenPlace() {
        signIn("asha@mail.example");
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        // Feed loads are counted by path suffix before the change, so the final wait proves a new
        // load happened after the pick.
        long loads = backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count();
        home.findViewById(ResourceIds.tvLocation).performClick();
        // Robolectric only records the started activity, so the test launches the captured intent
        // itself.
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LocationSearchActivity.class.getName(), open.getComponent().getClassName());

        pick(launch(open), "Indira", "Indiranagar");
        TextView header = home.findViewById(ResourceIds.tvLocation);
        waitFor("the header shows the place", () -> header.getText().toString().startsWith("Indiranagar"));
        waitFor("the feed loads for the place", () ->
                backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count() > loads);
    }
}
