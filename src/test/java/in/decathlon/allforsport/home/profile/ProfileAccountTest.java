/*
 * Checks account exits from the profile. Logout must open login, send both sign-out requests,
 * clear the stored token and leave no stored user e-mail. A user signed in by phone with an
 * unknown company address gets an e-mail dialog on refresh, and submitting a new address updates
 * the contact and then logs out.
 */
package in.decathlon.allforsport.home.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.login.LoginActivity;

import org.junit.Test;

/** Job 2: logout, and the e-mail dialog's contact update followed by logout. */
public class ProfileAccountTest extends ProfileTest {

    @Test
    public void logoutSignsOutEverywhereAndOpensLogin() {
        FragmentActivity home = openProfileTab();
        click(current(home), R.id.logout);
        assertEquals(LoginActivity.class.getName(), nextStartedActivity(home).getComponent().getClassName());
        // Logging out sends both the device removal and the sign-in service's logout.
        assertTrue(backend.requests().containsAll(java.util.List.of(
                "DELETE /api/v1/user/devices", "POST /nebula_login/in/api/v1/users/logout")));
        assertEquals("", preferences().getNebulaAuthToken());
        // onErrorReturnItem turns a DAO error into a fresh UserInfo, and whichever path is taken,
        // the stored e-mail must be null.
        assertNull(database().getUserInfoDao().getUserInfo().onErrorReturnItem(new in.decathlon.allforsport.common.data.entity.UserInfo()).blockingGet().getEmail());
    }

    @Test
    public void anUnknownCompanyEmailIsReplacedThroughTheDialogThenTheUserIsLoggedOut() {
        // A company-style address combined with the phone-login flag is what makes the refresh ask
        // for a new e-mail.
        signIn("asha@retailer.example");
        preferences().setLoggedInByPhone(true);
        FragmentActivity home = showProfileTab();
        ((ProfileFragment) current(home)).onRefresh();
        // The dialog is a child of the profile fragment and is found by the tag
        // "UpdateDialogFragment".
        waitFor("the e-mail dialog opens", () -> current(home).getChildFragmentManager().findFragmentByTag("UpdateDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) current(home).getChildFragmentManager().findFragmentByTag("UpdateDialogFragment");
        ((EditText) dialog.requireView().findViewById(R.id.et_updatemail).findViewById(R.id.inputField)).setText("asha.rao@mail.example");
        dialog.requireView().findViewById(R.id.btn_updateMail).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity(home).getComponent().getClassName());
        // The new address is checked against the employee list before the contact update, and
        // logout follows.
        assertTrue(backend.requests().containsAll(java.util.List.of("POST /india_platform/bff/v1/employee_validation",
                "PUT /nebula_login/in/api/v2/users/contact", "POST /nebula_login/in/api/v1/users/logout")));
    }
}
