package in.decathlon.allforsport.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import in.decathlon.allforsport.ResourceIds;

import java.util.List;

import org.junit.Test;

/**
 * Job: the login host; back on the first screen closes it, and a sign-in queues the community-user
 * refresh and opens home with the link the app was opened with.
 */
public class LoginHostTest extends LoginFlowTest {

    @Test
    public void backOnTheFirstScreenClosesLogin() {
        Activity login = openLogin(true);
        assertEquals(ResourceIds.loginPhoneNumberFragment, destination(login));
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInQueuesTheCommunityRefreshAndOpensHomeWithTheLink() throws Exception {
        preferences().setFtueShown();
        Uri link = Uri.parse("https://www.sportshop.example/event/e1");
        Activity login = open(LoginActivity.buildIntent(context(), true, null, null).setData(link));
        signIn(login, "asha@mail.example");
        assertEquals(link, nextStartedActivity(login).getData());
        assertTrue(login.isFinishing());
        List<WorkInfo> work = WorkManager.getInstance(context()).getWorkInfosForUniqueWork("UNIQUETRIBEUSERDATAWORKER").get();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains("tribe_user_info_fetch"));
    }
}
