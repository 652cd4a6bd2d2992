/*
 * Signs in the contact 9000000010, which lands on the details screen, then presses back and
 * confirms the exit dialog. It checks that the login finishes, that the logout call reaches the
 * backend and that no user row is left in the local database.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.data.AppDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job: leaving the details screen asks first; exiting signs the customer out and clears the local data. */
public class LogoutTest extends LoginFlowTest {

    @Test
    public void exitFromTheDetailsSignsOutAndClosesLogin() {
        Activity login = openLogin(true);
        signIn(login, "9000000010");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        login.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Do you want to exit? You will be signed out."));
        // The positive button is the exit. The idle that follows runs the work the click posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Polls instead of asserting at once, so the check does not depend on when the close
        // happens.
        waitFor("login closes", login::isFinishing);
        assertTrue(backend.requests().contains("POST /nebula_login/in/api/v1/users/logout"));
        AppDatabase database = database();
        // A found user maps to true, and an empty or failing lookup maps to false, so the
        // assertion passes only when nothing is stored. The database is closed afterwards because
        // database() builds a new Room instance on each call.
        assertFalse("the user is still stored", database.getUserInfoDao().getUserInfo().map(user -> true).onErrorReturnItem(false).blockingGet());
        database.close();
    }
}
