/*
 * Covers the current-location action of LocationSearchActivity, with fine-location permission
 * granted before each test. In the first test the picker is tapped, a GPS fix is pushed through
 * the shadow LocationManager, and the picker must finish with RESULT_OK, the coordinates stored in
 * preferences and one more home feed request. In the second, GPS and network are off, so the tap
 * starts an IntentSender request. After GPS is turned back on and the activity is paused and
 * resumed, the next fix is taken and saved.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job: the location picker's "current location" with the permission granted takes one fix of the
 * device, saves it and announces it (home loads its feed again for it); then the branch where
 * the device's location is off.
 */
public class CurrentLocationTest extends HomeTest {

    private static LocationManager locationManager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device reports a fix at these coordinates. */
    private static void deviceFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to requests already registered, so it is called after
        // the tap that starts listening.
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private static void tapCurrentLocation(Activity picker) {
        picker.findViewById(R.id.current_location).performClick();
        // The click's posted work runs on the main looper, so it is drained before a fix is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void grantLocation() {
        signIn("asha@mail.example");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void currentLocationSavesAndAnnouncesTheDevicesFix() {
        HomeViewModelActivity home = launchHome();
        feedTexts(home);
        // The home feed request count is taken before the picker opens, so the final wait needs a
        // new load caused by the saved location.
        long loads = backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count();

        Activity picker = launch(LocationSearchActivity.createIntent(context()));
        tapCurrentLocation(picker);
        deviceFix(12.9698, 77.75);
        waitFor("the picker closes", picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The coordinates are stored as text: 12.9698 reads back as "12.9698" and 77.75 as
        // "77.75".
        assertEquals("12.9698", preferences().getLatitude());
        assertEquals("77.75", preferences().getLongitude());
        waitFor("the feed loads for the new location", () ->
                backend.requests().stream().filter(call -> call.endsWith("/users/homefeed")).count() > loads);
    }

    @Test
    public void locationOffAsksToTurnItOnAndTakesTheFixOnReturn() {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<LocationSearchActivity> controller =
                Robolectric.buildActivity(LocationSearchActivity.class, LocationSearchActivity.createIntent(context())).setup();
        LocationSearchActivity picker = controller.get();
        tapCurrentLocation(picker);
        // With both providers off, the tap starts a request with code 3 instead of waiting for a
        // fix.
        assertEquals(3, shadowOf(picker).getLastIntentSenderRequest().requestCode);

        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pause and resume stand for coming back from the prompt. The fix is sent only after
        // resume, matching the test's name about taking it on return.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        deviceFix(18.5362, 73.894);
        waitFor("the picker closes", picker::isFinishing);
        assertEquals("18.5362", preferences().getLatitude());
    }
}
