/*
 * Signs in with a number that has an account. It checks that home is started, that the calls ran
 * in order, that the app state is 5, and that the stored user carries the profile's sports and
 * name.
 */
package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.home.HomeViewModelActivity;

import java.util.List;

import org.junit.Test;

/** Job: an existing account signs in (customer search, platform profile, juniors), then home opens. */
public class ExistingAccountSignInTest extends LoginFlowTest {

    @Test
    public void existingAccountIsSearchedProfiledAndOpensHome() {
        Activity login = openLogin(true);
        signIn(login, "9000000002");
        assertEquals(HomeViewModelActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());

        List<String> calls = backend.requests();
        int search = calls.indexOf("POST /nebula_login/in/api/v2/users");
        // The first search is compared with the last profile and juniors fetches. A missing call
        // gives -1 and fails the ordering check, and the whole call list is printed on failure.
        int profile = calls.lastIndexOf("GET /india_platform/bff/v1/users/profile");
        int juniors = calls.lastIndexOf("GET /india_platform/bff/v1/juniors/profile");
        assertTrue(calls.toString(), search >= 0 && search < profile && profile < juniors);
        assertEquals(5, preferences().getAppState());
        AppDatabase database = database();
        UserInfo user = database.getUserInfoDao().getUserInfo().blockingGet();
        database.close();
        // The stored sports text keeps its trailing semicolon.
        assertEquals("sp3;", user.getSports());
        assertEquals("Vikram Shah", user.getFirstName() + " " + user.getLastName());
    }
}
