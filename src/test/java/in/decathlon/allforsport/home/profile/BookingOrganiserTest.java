/*
 * Registers a mail app that answers a SENDTO intent for the organiser's mailto address. It then
 * opens a booking's details through BookingDetailsTest.openDetails, taps the contact organiser
 * card, and checks that a chooser wraps a mail intent to that address.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment;

import org.junit.Test;

/** Job 10: from a booking's details the organiser is e-mailed through the mail app the user picks. */
public class BookingOrganiserTest extends ProfileTest {

    @Test
    public void theOrganiserIsEmailedThroughAChosenMailApp() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        Uri organiser = Uri.parse("mailto:support@organizer.example");
        // Registered before the details open, so the package manager resolves a handler for the
        // organiser's mailto intent by the time the card is tapped.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, organiser), mailApp);
        BookingHistoryDetailFragment details = BookingDetailsTest.openDetails("Sunday 10K Run");
        details.requireView().findViewById(R.id.cv_contactAFSOrganizer).performClick();
        Intent chooser = nextStartedActivity(details.requireActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent it offers in EXTRA_INTENT, and that intent's data is
        // the organiser's address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(organiser, mail.getData());
    }
}
