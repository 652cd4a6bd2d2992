/*
 * Opens the login on a first run, taps through the intro to the location prompt, grants the
 * permission as the system would and feeds the location manager a GPS fix. It then checks that the
 * fix, and not the fallback written on a skip, is saved, and that the intro is marked shown.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: on the intro, allowing the location asks the system for the permission; once granted, the
 * device's fix is saved (not the fallback) and the intro closes for good.
 */
public class IntroLocationTest extends LoginFlowTest {

    @Test
    public void allowingTheLocationSavesTheDevicesFix() {
        Activity login = openLogin(false);
        // openLogin(false) leaves the intro flag unset, so the login shows the intro dialog under
        // this tag.
        DialogFragment intro = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("OnBoardingDialog");
        intro.getDialog().findViewById(ResourceIds.txv_imNew).performClick();
        // Idling the main looper runs the click's posted work, so the prompt dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txvContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The app-level grant comes before the result callback, so later permission checks by the
        // code see it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        login.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.0596);
        fix.setLongitude(72.8295);
        // The fix is pushed only after the grant. waitFor polls until the dialog is removed,
        // instead of assuming the save has already finished.
        shadowOf((LocationManager) login.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor("the intro closes", () -> !intro.isAdded());

        // These must equal the simulated fix, which sets them apart from the fallback values
        // checked in IntroSlidesTest.
        assertEquals("19.0596", preferences().getLatitude());
        assertEquals("72.8295", preferences().getLongitude());
        assertTrue(preferences().isFtueShown());
    }
}
