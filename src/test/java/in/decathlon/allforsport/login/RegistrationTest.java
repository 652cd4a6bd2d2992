package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.HomeViewModelActivity;

import java.util.List;

import org.junit.Test;

/**
 * Job: complete the profile and register; a new customer is created on the sign-in service, an
 * existing one without a platform profile has its identity updated; both get a platform profile
 * with their sports, then home.
 */
public class RegistrationTest extends LoginFlowTest {
    private static final String PROFILE = "POST /india_platform/bff/v1/users/profile";

    @Test
    public void newCustomerIsCreatedWithAProfileAndOpensHome() {
        Activity login = openLogin(true);
        signIn(login, "9876500001");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        assertEquals("9876500001", text(login, ResourceIds.edtPhone));
        completeDetails(login, "kiran@mail.example");
        assertEquals(HomeViewModelActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());

        List<String> calls = backend.requests();
        int create = calls.indexOf("POST /nebula_login/in/api/v2/users/smart_individual");
        int token = calls.indexOf("POST /nebula_login/in/api/v2/refresh_token");
        assertTrue(calls.toString(), create >= 0 && create < token && token < calls.lastIndexOf(PROFILE));
        assertEquals(5, preferences().getAppState());

        // The customer now exists: signing in again finds it and reads its platform profile back.
        closeActivities();
        Activity again = open(LoginActivity.buildIntent(context(), true, null, null));
        signIn(again, "kiran@mail.example");
        assertEquals(HomeViewModelActivity.class.getName(), nextStartedActivity(again).getComponent().getClassName());
    }

    @Test
    public void customerWithoutPlatformProfileCompletesItAndOpensHome() {
        Activity login = openLogin(true);
        signIn(login, "9000000010");
        waitForScreen(login, ResourceIds.loginUserDetailsFragment);
        assertEquals("meera@mail.example", text(login, ResourceIds.edtEmail));
        assertEquals("Meera Iyer", text(login, ResourceIds.edtFirstName) + " " + text(login, ResourceIds.edtSurName));
        completeDetails(login, null);
        assertEquals(HomeViewModelActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
        List<String> calls = backend.requests();
        assertTrue(calls.toString(), calls.indexOf("PUT /nebula_login/in/api/v2/users/identity") < calls.lastIndexOf(PROFILE));
        assertEquals(5, preferences().getAppState());
    }
}
