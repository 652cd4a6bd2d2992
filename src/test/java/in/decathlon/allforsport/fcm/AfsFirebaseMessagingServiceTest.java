/*
 * Feeds AfsFirebaseMessagingService hand-built RemoteMessages and reads the posted notifications
 * from the shadow NotificationManager. A URL that is not a community link posts nothing. A
 * question link posts a notification whose PendingIntent opens SplashActivity with the link moved
 * to the forum host. Launching that intent shows where the splash sends it. A group link with a
 * target_id maps to the group's forum URL, and onNewToken is checked for storing the token in
 * preferences.
 */
package in.decathlon.allforsport.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import in.decathlon.allforsport.home.HomeTest;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: a push message with a community link becomes a notification that opens the splash with the link; a new token is kept. */
public class AfsFirebaseMessagingServiceTest extends HomeTest {

    /**
     * target_id is added only when one is given, so messages with and without it can be built.
     */
    private static RemoteMessage message(String url, String targetId) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("url", url).addData("title", "New answer").addData("body", "Ravi answered your question");
        return targetId == null ? builder.build() : builder.addData("target_id", targetId).build();
    }

    private static List<Notification> notifications() {
        return shadowOf(context().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void communityLinkOpensTheSplashWithTheLink() {
        AfsFirebaseMessagingService service = Robolectric.setupService(AfsFirebaseMessagingService.class);
        service.onMessageReceived(message("https://www.app.example/about", null));
        // A link outside the community paths posts no notification at all.
        assertTrue(notifications().isEmpty());

        service.onMessageReceived(message("https://www.app.example/tribe/question/why-swim-31", null));
        Notification shown = notifications().get(0);
        assertEquals("New answer", shadowOf(shown).getContentTitle());
        // getSavedIntent gives back the intent wrapped in the notification's PendingIntent without
        // sending it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://forum.playfield.example/question/why-swim-31", open.getDataString());
        // The splash routes the link to the question, not to the feed.
        assertEquals("https://huddle/question/31", nextStartedActivity(launch(open)).getDataString());

        // The group id appears in both the path and target_id; the expected data keeps only the
        // group part of the path and drops the trailing members segment.
        service.onMessageReceived(message("https://www.app.example/tribe/group/5/members", "5"));
        assertEquals("https://forum.playfield.example/group/5",
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void newTokenIsKeptForTheDeviceRegistration() {
        signIn("asha@mail.example");
        // Home is launched after sign-in, before the token arrives, and the token is then waited
        // for in preferences because storing it is asynchronous.
        launch(HomeViewModelActivity.Companion.newIntent(context()));
        Robolectric.setupService(AfsFirebaseMessagingService.class).onNewToken("token-2");
        waitFor("the token is stored", () -> "token-2".equals(preferences().getFcmToken()));
    }
}
