/*
 * Checks two rules of the clubs list on a list fragment shown directly. Recommendations follow the
 * sports saved for the signed-in user, and a join that the backend fails leaves everything as it
 * was.
 */
package in.decathlon.allforsport.home.community.content;

import static in.decathlon.allforsport.home.community.content.ClubsListTest.button;
import static in.decathlon.allforsport.home.community.content.ClubsListTest.joinStatus;
import static in.decathlon.allforsport.home.community.content.ClubsListTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules of the clubs list: which clubs are recommended, and a join that fails. */
public class ClubsListRulesTest extends ContentTest {

    /**
     * Shows a fresh clubs list with empty arguments and waits until its recommended list has at
     * least one named row, so callers can read it right away.
     */
    private static RecyclerView recommendations() {
        ClubsListFragment clubs = new ClubsListFragment();
        show(clubs, new Bundle());
        RecyclerView recommended = clubs.requireView().findViewById(R.id.rvAllClubs);
        waitFor("the recommendations", () -> !names(recommended).isEmpty());
        return recommended;
    }

    @Test
    public void recommendationsAreTheOtherClubsOfTheUsersSports() {
        signIn("u1", "h1", "Asha");
        // The user's sports are written to the app's Room database before the list opens. Three
        // sports are stored and the user's sport ids are set to "sp1;sp6", the running and yoga
        // entries.
        AppDatabase database = Room.databaseBuilder(context(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                .allowMainThreadQueries().build();
        database.getSportsDao().insert(List.of(new SportsData("sp1", "running", "", "fitness"),
                new SportsData("sp2", "badminton", "", "racket sports"), new SportsData("sp6", "yoga", "", "fitness"))).blockingGet();
        UserInfo user = database.getUserInfoDao().getUserInfo().blockingGet();
        user.setSports("sp1;sp6");
        database.getUserInfoDao().update(user).blockingGet();
        database.close();
        // Only the running and yoga clubs remain. Shuttle Smashers, recommended in the clubs tab
        // test, is not offered here.
        assertEquals(List.of("Trail Running Club", "Yoga Circle"), names(recommendations()));
    }

    @Test
    public void aFailedJoinShowsTheErrorAndLeavesTheClubToJoin() {
        signIn("u1", "h1", "Asha");
        RecyclerView recommended = recommendations();
        // Arms one failure on the join path. Afterwards the button must stay enabled, the server
        // status must stay "none" and the stored count must stay 0.
        backend.failNext("/api/v1/user/groups", 1);
        tap(button(recommended, "Yoga Circle"));
        waitFor("the error", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button(recommended, "Yoga Circle").isEnabled());
        assertEquals("none", joinStatus("g3"));
        assertEquals(0, preferences().getGroupCount());
    }
}
