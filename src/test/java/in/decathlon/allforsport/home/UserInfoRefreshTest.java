/*
 * Runs the splash for a signed-in user and polls the app's Room database until the stored user's
 * about text matches the served profile. Then it checks the sports and levels fields, both stored
 * as semicolon-terminated lists.
 */
package in.decathlon.allforsport.home;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.UserInfo;

import org.junit.Test;

/** Job: the splash's refresh of a signed-in user's info (UserInfoDataService) from the platform profile. */
public class UserInfoRefreshTest extends HomeTest {

    @Test
    public void profileFillsTheStoredUser() {
        signIn("asha@mail.example");
        homeIntent();
        // A separate handle with main-thread queries lets the test read synchronously; it is
        // closed at the end.
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        UserInfo[] user = new UserInfo[1];
        waitFor("the about text is stored", () ->
                "Weekend runner".equals((user[0] = database.getUserInfoDao().getUserInfo().blockingGet()).getAboutUser()));
        // Both lists are asserted in exact order, so any change in the joining order fails the
        // test.
        assertEquals("sp1;sp2;", user[0].getSports());
        assertEquals("l2;l1;", user[0].getLevels());
        database.close();
    }
}
