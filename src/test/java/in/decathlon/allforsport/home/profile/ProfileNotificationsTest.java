/*
 * Drives the profile tab's two notification switches for a signed-in user with a stored user id
 * and push token. Two taps on the huddle switch must first lead to a POST and then to a DELETE on
 * the user-devices path, and each tap is waited on through the stored flag. One tap on the
 * activities switch must leave it unchecked with its stored flag false.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;

import org.junit.Test;

/** Job 3: the Huddle switch registers and removes the device token; the activities switch is stored. */
public class ProfileNotificationsTest extends ProfileTest {

    /**
     * Keeps the view pressed only for the length of the click, so the switch's handlers see it
     * pressed as they would under a finger.
     */
    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    @Test
    public void switchesChangeTheDeviceRegistrationAndTheStoredFlags() {
        preferences().setHuddleUserId("u1");
        preferences().setFcmToken("fcm-token-1");
        preferences().setTribeNotification(false);
        FragmentActivity home = openProfileTab();
        CompoundButton huddle = current(home).requireView().findViewById(R.id.TribeNotificationSwitch);
        assertFalse(huddle.isChecked());

        tap(huddle);
        waitFor("the device is registered", () -> preferences().getTribeNotificationDisabled());
        assertTrue(backend.requests().contains("POST /api/v1/user/devices"));
        tap(huddle);
        waitFor("the device is removed", () -> !preferences().getTribeNotificationDisabled());
        assertTrue(backend.requests().contains("DELETE /api/v1/user/devices"));

        CompoundButton activities = current(home).requireView().findViewById(R.id.CleverTapNotificationSwitch);
        tap(activities);
        assertFalse(activities.isChecked());
        assertFalse(preferences().getCleverTapNotificationDisabled());
    }
}
