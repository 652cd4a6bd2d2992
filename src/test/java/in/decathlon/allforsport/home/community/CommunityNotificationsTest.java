/*
 * Opens the notifications screen from the feed's bell and checks its rows. It verifies their
 * sender and subject texts, and that tapping each of the first five rows navigates to the
 * destination its type names, with the matching id argument. The shared helper returns the
 * laid-out rows and fills a one-slot array with the screen, so a later assertion can reach its
 * NavController.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.notifications.NotificationsFragment;

import java.util.List;

import org.junit.Test;

/** Job: the notifications list; the rule: a tap opens what the notification's type names. */
public class CommunityNotificationsTest extends CommunityTestBase {

    private List<View> openNotifications(NotificationsFragment[] screen) {
        CommunityFragment feed = openCommunityTab();
        feed.requireView().findViewById(R.id.imvNotifications).performClick();
        screen[0] = waitForFragment(home, NotificationsFragment.class);
        RecyclerView list = screen[0].requireView().findViewById(ResourceIds.rvNotifications);
        // Waits for at least five bound rows, the number the tests index into.
        waitFor("the notifications", () -> rows(list).size() >= 5);
        return rows(list);
    }

    @Test
    public void notificationsListTheirSenderAndSubject() {
        List<View> rows = openNotifications(new NotificationsFragment[1]);
        assertTrue(visibleTexts(rows.get(0)).containsAll(List.of("Vikram Shah", "Weekend Footballers")));
        assertTrue(visibleTexts(rows.get(4)).contains("Meera Iyer"));
    }

    @Test
    public void aTapOpensTheClubQuestionPostOrProfileByType() {
        NotificationsFragment[] screen = new NotificationsFragment[1];
        List<View> rows = openNotifications(screen);
        // The three arrays are parallel: entry i gives the expected destination, argument key and
        // id for row i. For example, row 0 opens the group screen with group_id g2.
        int[] destinations = {R.id.navigateClubDetailFragment, R.id.navigateViewQuestionAnswer, R.id.navigateViewPost,
                R.id.navigateViewQuestionAnswer, R.id.navigateOtherUserProfile};
        String[] keys = {"group_id", "question_id", "post_id", "question_id", "user_id"};
        String[] ids = {"g2", "q1", "p3", "q1", "h3"};
        for (int i = 0; i < 5; i++) {
            rows.get(i).findViewById(ResourceIds.cvNotification).performClick();
            // assertReached pops back and idles the main looper after checking, so the list is
            // shown again before the next row is tapped.
            assertReached(screen[0], destinations[i], keys[i], ids[i]);
        }
    }
}
