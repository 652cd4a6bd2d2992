/*
 * Opens the profile tab and checks the version line and a followers count of 0 from stored data.
 * It then calls onRefresh directly and waits for the counts the servers send.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;

import org.junit.Test;

/** Job 1: the profile tab shows the stored profile and the version line; pull to refresh reloads it. */
public class ProfileTabTest extends ProfileTest {

    @Test
    public void showsTheProfileAndRefreshesItFromTheServers() {
        FragmentActivity home = openProfileTab();
        View screen = current(home).requireView();
        assertTrue(visibleTexts(screen).contains("App version 2.1.9"));
        assertEquals("0", ((TextView) screen.findViewById(R.id.followers)).getText().toString());

        ((ProfileFragment) current(home)).onRefresh();
        // The followers text changing from 0 to 2 marks the refresh as done; the containsAll check
        // below confirms that all three calls happened, but not their order.
        waitFor("the community counts show", () -> "2".equals(((TextView) screen.findViewById(R.id.followers)).getText().toString()));
        assertEquals("120", ((TextView) screen.findViewById(R.id.reputation)).getText().toString());
        assertTrue(backend.requests().containsAll(java.util.List.of("POST /nebula_login/in/api/v2/users",
                "GET /india_platform/bff/v1/users/profile", "GET /api/v1/user")));
    }
}
