/*
 * Exercises the prompts and redirects the home screen raises on launch. Each is set up by changing
 * stored preferences or the backend's served data before launching. Dialogs are found by fragment
 * tag through the dialog helper, which polls until both the fragment and its Dialog exist, because
 * the fragment can be attached before its dialog is created. Tests that expect a prompt clear the
 * flag that signIn marks as done. The version test edits the served version twice and sets it back
 * to 2.1.9, non-forced, so later tests are not served the compulsory 3.0.0.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import in.decathlon.allforsport.common.view.CustomEditText;

import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.view.CustomAddJuniorActivity;
import in.decathlon.allforsport.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs: the home screen's prompts (a missing e-mail, adding a junior, a newer version in its two
 * forms), the forced logout when the session is refused, and the CleverTap registration profile.
 */
public class HomePromptsTest extends HomeTest {

    private static DialogFragment dialog(HomeViewModelActivity home, String tag) {
        // A one-element array lets the polling lambda hand the fragment back, since a lambda
        // cannot assign a local variable.
        DialogFragment[] found = new DialogFragment[1];
        waitFor("the dialog " + tag + " shows", () ->
                (found[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)) != null
                        && found[0].getDialog() != null);
        return found[0];
    }

    @Test
    public void missingEmailIsAskedForAndSent() {
        // With an empty e-mail the stored user has none. The screen is launched by intent
        // directly, so homeIntent's splash and its waits are skipped.
        signIn("");
        HomeViewModelActivity home = (HomeViewModelActivity) launch(HomeViewModelActivity.Companion.newIntent(context()));
        // The e-mail prompt uses the same "UpdateDialogFragment" tag as the version prompt.
        Dialog dialog = dialog(home, "UpdateDialogFragment").getDialog();
        ((CustomEditText) dialog.findViewById(ResourceIds.et_updatemail)).setText("asha.rao@mail.example");
        dialog.findViewById(ResourceIds.btn_updateMail).performClick();
        // The toast compared is the Mobile_updated string, even though an e-mail was submitted.
        waitFor("the mobile-updated message", () -> home.getString(R.string.Mobile_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests().contains("PUT /nebula_login/in/api/v2/users/contact"));
    }

    @Test
    public void userWithoutJuniorsIsOfferedToAddOne() {
        signIn("asha@mail.example");
        // Clears the flag signIn set, so home offers the add-junior screen; the final assertion
        // shows home sets the flag again.
        preferences().setJuniorPopupShown(false);
        HomeViewModelActivity home = launchHome();
        waitFor("the add-junior screen opens", () -> {
            // The peek returns null until an activity is started for result, hence the null check
            // before reading its intent.
            Intent next = shadowOf(home).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(home).peekNextStartedActivityForResult().intent;
            return next != null && CustomAddJuniorActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(preferences().isJuniorPopupShown());
    }

    @Test
    public void newerVersionIsOfferedAndACompulsoryOneCannotBeSkipped() {
        publishAndroidVersion("2.2.0", false);
        signIn("asha@mail.example");
        Dialog optional = dialog(launchHome(), "UpdateDialogFragment").getDialog();
        assertTrue(optional.findViewById(ResourceIds.txvSkip).isShown());

        // Republished before the second launch, so that launch is served 3.0.0 as a forced
        // upgrade.
        publishAndroidVersion("3.0.0", true);
        DialogFragment compulsory = dialog(launchHome(), "UpdateDialogFragment");
        // A compulsory update hides Skip and makes the dialog non-cancelable.
        assertTrue(!compulsory.getDialog().findViewById(ResourceIds.txvSkip).isShown() && !compulsory.isCancelable());
        publishAndroidVersion("2.1.9", false);
    }

    @Test
    public void refusedSessionSignsTheUserOut() {
        signIn("asha@mail.example");
        // The intent is taken before the token is replaced, so the splash runs with a valid
        // session and only the home screen meets the refused token.
        Intent intent = homeIntent();
        preferences().setNebulaAuthToken("Bearer expired");
        HomeViewModelActivity home = (HomeViewModelActivity) launch(intent);
        Intent login = nextStartedActivity(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The stored token is cleared to an empty string, not left as the expired one.
        assertEquals("", preferences().getNebulaAuthToken());
    }

    @Test
    public void firstHomeVisitRegistersTheUserProfile() {
        signIn("asha@mail.example");
        // Cleared so this visit registers; the poll ends when home sets the flag back.
        preferences().setRegistrationTracked(false);
        launchHome();
        waitFor("the registration is tracked", () -> preferences().isRegistrationTracked());
    }
}
