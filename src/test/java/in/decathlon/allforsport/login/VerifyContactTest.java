/*
 * Signs in the contact 9000000010, types a new phone number on the details screen and completes
 * the details, which starts VerifyContactActivity instead of home. The test opens that activity,
 * has a wrong code refused, then submits the code sent to the new number. It hands the OK result
 * back to the login, after which home opens, the contact update reaches the backend and the
 * preferences hold the new number.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.login.verifyContact.VerifyContactActivity;

import org.junit.Test;

import stub.backend.LoginRoutes;

/**
 * Job: a changed mobile number is verified with its own OTP (VerifyContactActivity); the verified
 * number then replaces the customer's contact, and home opens.
 */
public class VerifyContactTest extends LoginFlowTest {

    @Test
    public void changedMobileIsVerifiedThenTheContactIsUpdated() {
        Activity login = openLogin(true);
        signIn(login, "9000000010");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        type(login, ResourceIds.edtPhone, "9876500002");
        completeDetails(login, null);

        Intent verifyIntent = nextStartedActivity(login);
        assertEquals(VerifyContactActivity.class.getName(), verifyIntent.getComponent().getClassName());
        // Started activities are only recorded, so the captured intent is opened through open(),
        // which also destroys it after the test.
        Activity verify = open(verifyIntent);
        String code = LoginRoutes.lastCodeSentTo("9876500002");
        // Chooses a code that is certain to be wrong, the same way OtpEntryTest does.
        type(verify, ResourceIds.otpView, code.equals("0000") ? "1111" : "0000");
        tap(verify, ResourceIds.txvSubmit);
        waitForToast("The OTP you entered is not correct");
        type(verify, ResourceIds.otpView, code);
        tap(verify, ResourceIds.txvSubmit);
        waitFor("the verified number closes the screen", verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // The verifier's result is delivered to the login by hand, with no data, as the login's
        // own result handling would receive it.
        shadowOf(login).receiveResult(verifyIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeViewModelActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
        assertTrue(backend.requests().contains("PUT /nebula_login/in/api/v2/users/contact"));
        assertEquals("9876500002", preferences().getMobileNumber());
    }
}
