package in.decathlon.allforsport.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import in.decathlon.allforsport.AppTest;

import org.junit.Test;

/** Job: the splash rewrites an incoming web link into the in-app link the next screen receives. */
public class SplashDeepLinkTest extends AppTest {

    /** The data of the intent the splash opens next when started with this link. */
    private static String forwarded(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context(), SplashActivity.class);
        return String.valueOf(nextStartedActivity(launch(intent)).getData());
    }

    @Test
    public void forumPostLinkOpensHuddlePost() {
        assertEquals("https://huddle/post/123", forwarded("https://forum.playfield.example/post/morning-run-123"));
    }

    @Test
    public void eventDetailsLinkOpensExploreDetails() {
        assertEquals("https://explore/details/1/ev42", forwarded("https://www.playfield.example/eventdetails?event=ev42"));
        assertEquals("https://explore/details/1/ev42", forwarded("https://www.playfield.example/eventdetails?event=ev42&utm_source=mail"));
    }

    @Test
    public void activitiesLinkOpensExploreList() {
        assertEquals("https://explore/classes_list", forwarded("https://www.playfield.example/activities/coachings"));
    }

    @Test
    public void profileLinkOpensProfileSection() {
        assertEquals("https://profile/booking_history/upcoming",
                forwarded("https://www.playfield.example/profile/upcoming-booking-history"));
    }
}
