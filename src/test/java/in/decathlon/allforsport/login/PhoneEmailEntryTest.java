/*
 * Checks the first login screen's contact field. A ten-digit number sends an OTP request and shows
 * the OTP screen with that number, and an e-mail passed in the intent is filled in. Blank, short
 * or malformed entries each show their own message, send no OTP request and leave the screen in
 * place.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;

import stub.backend.LoginRoutes;

/** Job: enter a phone number or e-mail; the code's checks refuse a wrong one, a good one gets an OTP. */
public class PhoneEmailEntryTest extends LoginFlowTest {

    @Test
    public void goodPhoneNumberAsksForAnOtpAndOpensTheOtpScreen() {
        Activity login = openLogin(true);
        requestOtp(login, "9123456780");
        assertTrue(backend.requests().contains(SEND_OTP));
        // The code is four digits, matching the four boxes that submitOtp fills.
        assertEquals(4, LoginRoutes.lastCodeSentTo("9123456780").length());
        assertEquals("You will get an OTP on 9123456780", text(login, ResourceIds.txvVerifyTitle));
    }

    @Test
    public void anEmailGivenToTheLoginScreenIsFilledIn() {
        // The flag is set before opening, as openLogin(true) does, so the intro does not open over
        // the screen.
        preferences().setFtueShown();
        Activity login = open(LoginActivity.buildIntent(context(), true, null, "asha@mail.example"));
        assertEquals("asha@mail.example", text(login, ResourceIds.edtPhoneEmail));
    }

    @Test
    public void wrongEntriesAreRefusedWithTheirMessage() {
        Activity login = openLogin(true);
        // Requests recorded so far, including those from the splash sync, are counted first, so
        // the check after the loop sees only calls made by the three taps.
        int calls = backend.requests().size();
        // Two spaces count as blank. "912345678" has nine digits, one short of a mobile number.
        // "asha@mail" has no dot after the @.
        String[][] cases = {
                {"  ", "Please enter a valid mobile number or e-mail address"},
                {"912345678", "Please enter a valid mobile number"},
                {"asha@mail", "Please enter a valid e-mail address"}};
        for (String[] entry : cases) {
            type(login, ResourceIds.edtPhoneEmail, entry[0]);
            tap(login, ResourceIds.txvGetOtp);
            assertEquals(entry[1], text(login, ResourceIds.txvErrorMsg));
        }
        assertFalse(backend.requests().subList(calls, backend.requests().size()).contains(SEND_OTP));
        assertEquals(ResourceIds.loginPhoneNumberFragment, destination(login));
    }
}
