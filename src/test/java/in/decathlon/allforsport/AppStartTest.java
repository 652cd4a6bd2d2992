/*
 * Checks a cold start with no stored session: the manifest's launcher activity is the splash,
 * which shows the version label and then opens the login activity, whose navigation host starts on
 * the phone-number step.
 */
package in.decathlon.allforsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.navigation.Navigation;

import in.decathlon.allforsport.login.LoginActivity;
import in.decathlon.allforsport.splash.SplashActivity;

import org.junit.Test;

/** Job: the app starts from its launcher, shows the splash and, with no stored session, the login. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsSplashThenLoginWithoutSession() {
        Activity splash = launch(launcherIntent());
        assertTrue(splash instanceof SplashActivity);
        assertTrue(visibleTexts(splash.getWindow().getDecorView()).contains("v2.1.9"));

        // Polls the splash for its next started activity for up to 10 s, so a delayed hand-over
        // still passes.
        Intent next = nextStartedActivity(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = launch(next);
        assertEquals(ResourceIds.loginPhoneNumberFragment, Navigation.findNavController(login,
                ResourceIds.loginNavigationFragment).getCurrentDestination().getId());
    }
}
