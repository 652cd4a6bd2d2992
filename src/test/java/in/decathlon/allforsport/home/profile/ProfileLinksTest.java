/*
 * Checks the links on the profile screen. Each web page link opens an activity carrying its URL in
 * "web_view_url". The contact row opens a chooser for a mail app registered for the support
 * address. The reputation row shows a dialog found by tag. When the version from the API is newer,
 * a banner and a store link appear.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;

import org.junit.Test;

/** Job 4: FAQ, terms and privacy in the web page, the support e-mail, the reputation dialog, the store link. */
public class ProfileLinksTest extends ProfileTest {

    /**
     * Taps the view and answers the URL extra of the activity the tap started.
     */
    private static String opened(FragmentActivity home, Fragment profile, int id) {
        click(profile, id);
        return nextStartedActivity(home).getStringExtra("web_view_url");
    }

    @Test
    public void linksOpenTheirPages() {
        // The version is set before the profile opens, so that the banner "New version 2.2.0
        // available" and the store link show.
        preferences().setAppVersionFromApiResponse("2.2.0");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering a handler for the support mailto intent lets the contact tap resolve it and
        // offer it in a chooser.
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")), mailApp);
        FragmentActivity home = openProfileTab();
        Fragment profile = current(home);

        assertEquals("https://www.site.example/FAQs", opened(home, profile, R.id.faq));
        assertEquals("https://www.site.example/TermsAndConditions", opened(home, profile, R.id.terms));
        assertEquals("https://www.site.example/PrivacyPolicy", opened(home, profile, R.id.privacyPolicy));

        click(profile, R.id.contact);
        Intent chooser = nextStartedActivity(home);
        assertEquals(Uri.parse("mailto:support@mail.example"),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        click(profile, R.id.reputationLayout);
        waitFor("the reputation dialog opens", () -> profile.getChildFragmentManager().findFragmentByTag(CustomDialogWithOkOnly.TAG) != null);
        DialogFragment reputation = (DialogFragment) profile.getChildFragmentManager().findFragmentByTag(CustomDialogWithOkOnly.TAG);
        // The dialog's text is read from its window's decor view, because it is not inside the
        // profile fragment's view.
        assertTrue(visibleTexts(reputation.requireDialog().getWindow().getDecorView()).contains("Reputation score"));
        // The dialog is dismissed before the profile's own views are checked again.
        reputation.dismiss();

        assertTrue(visibleTexts(profile.requireView()).contains("New version 2.2.0 available"));
        View storeLink = profile.requireView().findViewById(R.id.imvAppDownload);
        assertEquals(View.VISIBLE, storeLink.getVisibility());
        storeLink.performClick();
        // The store link is built from this app's package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + context().getPackageName()),
                nextStartedActivity(home).getData());
    }
}
