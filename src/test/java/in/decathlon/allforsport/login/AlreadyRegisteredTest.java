/*
 * Walks the login flow for a new user whose details are refused. A taken e-mail leads to the
 * already-registered screen. From there, adding another e-mail goes back to the details,
 * resubmitting the same one returns to that screen, and signing in with it fills the
 * phone-or-email field. A refused mobile number only shows a toast and leaves the details screen
 * in place.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;

/**
 * Job: an e-mail that another customer has is refused when the customer is created (410); the user
 * adds another one or signs in with it. A 410 for the mobile number (12011) only says so.
 */
public class AlreadyRegisteredTest extends LoginFlowTest {

    @Test
    public void takenEmailOffersAnotherOneOrSigningInWithIt() {
        Activity login = openLogin(true);
        signIn(login, "9876500003");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        completeDetails(login, "asha@mail.example");
        waitForScreen(login, ResourceIds.emailAlreadyRegisteredFragment);
        assertEquals("asha@mail.example is already registered with us.", text(login, ResourceIds.txvEmailId));

        tap(login, ResourceIds.txvAddNewEmail);
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        // Done resubmits the unchanged taken e-mail, so the already-registered screen comes back.
        tap(login, ResourceIds.btnDone);
        waitForScreen(login, ResourceIds.emailAlreadyRegisteredFragment);

        tap(login, ResourceIds.txvLoginWithThisEmail);
        waitForScreen(login, ResourceIds.loginPhoneNumberFragment);
        assertEquals("asha@mail.example", text(login, ResourceIds.edtPhoneEmail));
    }

    @Test
    public void mobileNumberTheSignInServiceRefusesShowsTheMessage() {
        Activity login = openLogin(true);
        signIn(login, "5123456789");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        completeDetails(login, "new.runner@mail.example");
        waitForToast("Please enter a valid mobile number");
        assertEquals(ResourceIds.loginUserDetailsFragment, destination(login));
    }
}
