package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.CommunityFeedAdapter;
import in.decathlon.allforsport.home.community.CommunityFragment;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragment;
import in.decathlon.allforsport.home.community.clubs.clubList.events.ClubsListEvents;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: a club's details, its members (follow) and its feed; join and leave. */
public class ClubDetailTest extends ContentTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(ClubDetailFragment fragment, int id) {
        return fragment.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean member(String user, String club) {
        for (JsonElement group : community("/users/" + user + "/groups").getAsJsonArray()) {
            if (group.getAsJsonObject().get("_id").getAsString().equals(club)) return true;
        }
        return false;
    }

    /** The members tab's rows as "name: follow button" ("-" for a hidden button). */
    private static List<String> members(ClubDetailFragment fragment) {
        ((TabLayout) fragment.requireView().findViewById(ResourceIds.tb_huddle_club)).getTabAt(1).select();
        List<String> members = new ArrayList<>();
        for (View row : rows(fragment.requireView().findViewById(ResourceIds.club_memberList))) {
            TextView follow = row.findViewById(ResourceIds.tvFollowUnFollow);
            if (follow == null) continue; // the list's footer
            members.add(text(row, ResourceIds.tvClubMemberName) + ": "
                    + (follow.getVisibility() == View.VISIBLE ? follow.getText() : "-"));
        }
        return members;
    }

    private static View memberRow(ClubDetailFragment fragment, String name) {
        members(fragment);
        for (View row : rows(fragment.requireView().findViewById(ResourceIds.club_memberList))) {
            if (row.findViewById(ResourceIds.tvClubMemberName) != null && text(row, ResourceIds.tvClubMemberName).equals(name)) return row;
        }
        throw new AssertionError("no member " + name);
    }

    private static void leave() {
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aClubShowsItsMembersAndFeedAndIsLeftAndJoinedAgain() {
        CommunityFragment tab = openCommunityTab();
        row(tab, "q1").findViewById(ResourceIds.title).performClick();
        ClubDetailFragment club = waitForFragment(home, ClubDetailFragment.class);
        View view = club.requireView();
        waitFor("the club and its feed", () -> text(view, ResourceIds.tv_clubName).equals("Bengaluru Runners")
                && ((CommunityFeedAdapter) ((RecyclerView) view.findViewById(ResourceIds.club_feedList)).getAdapter()).getItemCount() >= 3);
        assertEquals("Bengaluru Runners", text(view, ResourceIds.tvClubDetailTitle));
        assertEquals("3 members", text(view, ResourceIds.tv_membersCount));
        List<String> feed = new ArrayList<>();
        RecyclerView feedList = view.findViewById(ResourceIds.club_feedList);
        for (int i = 0; i < feedList.getAdapter().getItemCount(); i++) {
            if (i < ((CommunityFeedAdapter) feedList.getAdapter()).getCurrentList().size())
                feed.add(((CommunityFeedAdapter) feedList.getAdapter()).getCurrentList().get(i).getKey());
        }
        assertTrue(feed.toString(), feed.containsAll(List.of("p1", "p2", "q1")));
        assertTrue(shown(club, ResourceIds.ll_leaveGroupBtnLayout));
        waitFor("the members", () -> members(club).size() == 3);
        assertEquals(List.of("Asha Rao: -", "Vikram Shah: Following", "Meera Iyer: Follow"), members(club));

        tap(memberRow(club, "Meera Iyer").findViewById(ResourceIds.tvFollowUnFollow));
        waitFor("Meera followed", () -> members(club).contains("Meera Iyer: Following"));
        assertTrue(community("/users/h3/followers").toString().contains("\"h1\""));

        tap(view.findViewById(ResourceIds.tv_leaveGroup));
        leave();
        waitFor("the club left", () -> shown(club, ResourceIds.btn_joinClub) && text(view, ResourceIds.tv_membersCount).equals("2 members"));
        assertTrue(!member("h1", "g1") && !shown(club, ResourceIds.ll_leaveGroupBtnLayout));

        tap(view.findViewById(ResourceIds.btn_joinClub));
        waitFor("the club joined", () -> shown(club, ResourceIds.ll_leaveGroupBtnLayout));
        assertTrue(member("h1", "g1") && !shown(club, ResourceIds.btn_joinClub));
    }

    @Test
    public void joiningAndLeavingCountTheClubsAndAFailedLeaveKeepsTheClub() {
        signIn("u1", "h1", "Asha");
        preferences().setGroupCount(2);
        List<String> events = new ArrayList<>();
        ClubsListEvents.INSTANCE.toFlowable().subscribe(event -> events.add(event.getEvent()));
        Bundle arguments = new Bundle();
        arguments.putString("group_id", "g3");
        ClubDetailFragment club = new ClubDetailFragment();
        show(club, arguments);
        waitFor("a club the user is not in", () -> shown(club, ResourceIds.btn_joinClub));
        assertTrue(!shown(club, ResourceIds.ll_leaveGroupBtnLayout));

        tap(club.requireView().findViewById(ResourceIds.btn_joinClub));
        waitFor("the club joined", () -> shown(club, ResourceIds.ll_leaveGroupBtnLayout));
        assertEquals(3, preferences().getGroupCount());
        assertEquals(List.of("refresh_club_list"), events);

        backend.failNext("/api/v1/groups/g3/members", 1);
        tap(club.requireView().findViewById(ResourceIds.tv_leaveGroup));
        leave();
        waitFor("the failure told", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(member("h1", "g3") && shown(club, ResourceIds.ll_leaveGroupBtnLayout));
        assertEquals(3, preferences().getGroupCount());

        tap(club.requireView().findViewById(ResourceIds.tv_leaveGroup));
        leave();
        waitFor("the club left", () -> shown(club, ResourceIds.btn_joinClub));
        assertEquals(2, preferences().getGroupCount());
        assertEquals(List.of("refresh_club_list", "refresh_club_list"), events);
        waitFor("the members without the user", () -> members(club).equals(List.of("Rahul Nair: Follow")));
    }
}
