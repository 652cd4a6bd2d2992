/*
 * Requests an OTP for a contact, reads the code the backend sent through LoginRoutes and drives
 * the OTP screen in two ways. The first types a wrong code and then the right one. The second
 * delivers the code inside an SMS Retriever broadcast. Both paths must end on the user details
 * screen for a new contact.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.backend.LoginRoutes;

/** Job: enter the OTP in four boxes and verify it; a wrong code is refused, a new user goes on to the details. */
public class OtpEntryTest extends LoginFlowTest {

    @Test
    public void wrongCodeShowsTheMessageAndTheRightOneOpensTheDetailsForANewUser() {
        Activity login = openLogin(true);
        requestOtp(login, "new.player@mail.example");
        String code = LoginRoutes.lastCodeSentTo("new.player@mail.example");
        // The wrong code always differs from the real one. If the sent code is 0000, 1111 is
        // submitted; otherwise 0000 is submitted. The refusal therefore never depends on chance.
        submitOtp(login, code.equals("0000") ? "1111" : "0000");
        waitForToast("The OTP you entered is not correct");
        // A refused code leaves navigation on the OTP screen.
        assertEquals(ResourceIds.loginOTPFragment, destination(login));

        submitOtp(login, code);
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        // A new user who signs in with an e-mail finds it filled in on the details screen and not
        // editable.
        assertEquals("new.player@mail.example", text(login, ResourceIds.edtEmail));
        assertFalse(login.findViewById(ResourceIds.edtEmail).isEnabled());
    }

    @Test
    public void retrievedSmsFillsTheBoxesAndSubmits() {
        Activity login = openLogin(true);
        requestOtp(login, "9123456781");
        String code = LoginRoutes.lastCodeSentTo("9123456781");
        // The code sits inside free text, so the test relies on the app pulling it out of the
        // message body.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your sign-in code is " + code + ". abcdefghijk");
        // Play services sends it, holding the permission the receiver asks of its sender.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast goes through the app's registered receiver rather than calling a receiver
        // directly. The idle then delivers it.
        login.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the details screen with no tap on submit shows that the code was both filled in
        // and submitted.
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
    }
}
