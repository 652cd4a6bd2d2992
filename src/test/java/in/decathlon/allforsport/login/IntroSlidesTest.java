/*
 * Opens the login on a first run, checks the intro slide's text, taps through to the location
 * prompt and skips it. It then checks that the fallback coordinates are saved, the intro is marked
 * shown and its fragment is gone. Each click is followed by an idle of the main looper, so the
 * next dialog exists before it is read.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: on the first run the login shows the intro slides; going on asks for the location, and
 * skipping stores the fallback coordinates and closes the intro for good.
 */
public class IntroSlidesTest extends LoginFlowTest {

    @Test
    public void firstRunShowsTheSlidesAndSkippingTheLocationSavesTheFallback() {
        Activity login = openLogin(false);
        DialogFragment intro = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("OnBoardingDialog");
        Dialog slides = intro.getDialog();
        // The slide text is looked up among the texts that visibleTexts gathers from the dialog's
        // view tree.
        assertTrue(visibleTexts(slides.getWindow().getDecorView()).contains("Find sports activities near you"));

        slides.findViewById(ResourceIds.txv_imNew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is its own dialog, so it is taken as the latest one shown, not from the intro
        // fragment.
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(permission.getWindow().getDecorView()).contains("Allow location access to find sports activities near you"));
        permission.findViewById(R.id.txvSkipDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Skipping without a fix stores these fixed values.
        assertEquals("12.97056", preferences().getLatitude());
        assertEquals("77.60675", preferences().getLongitude());
        assertTrue(preferences().isFtueShown());
        // isAdded turns false only once the intro fragment has been removed from the login.
        assertFalse(intro.isAdded());
    }
}
