/*
 * Plays the p2 row's video inline, then follows the maximize button into the full-screen activity.
 * The intent the row starts is checked for its target class and video_url extra. That same intent
 * then builds the activity under Robolectric, whose player should be playing. The volume read
 * after tapping the unmute control is expected to be 0, and minimize should finish the activity.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

import in.decathlon.allforsport.ResourceIds;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: a feed video plays in its row and opens full screen at the same place. */
public class CommunityVideoTest extends CommunityTestBase {

    @Test
    public void feedVideoPlaysAndOpensFullScreen() {
        CommunityFragment fragment = openCommunityTab();
        View row = row(fragment, "p2");
        // The custom play icon is expected to show the in-row player and set it to play when
        // ready.
        row.findViewById(ResourceIds.exoCustomPlayIcon).performClick();
        PlayerView inRow = row.findViewById(ResourceIds.videoPlayer);
        assertEquals(View.VISIBLE, inRow.getVisibility());
        assertTrue(inRow.getPlayer().getPlayWhenReady());

        row.findViewById(ResourceIds.exoMaximize).performClick();
        Intent fullScreen = nextActivity(home);
        assertEquals(VideoLandscapeActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals("https://videos.community.example/hills-720.mp4", fullScreen.getStringExtra("video_url"));

        // Under Robolectric a started activity is only recorded, so the test builds it itself from
        // the captured intent.
        VideoLandscapeActivity video = Robolectric.buildActivity(VideoLandscapeActivity.class, fullScreen).setup().get();
        PlayerView player = video.findViewById(ResourceIds.videoPlayer);
        assertTrue(player.getPlayer().getPlayWhenReady());
        video.findViewById(ResourceIds.exoUnmute).performClick();
        assertEquals(0f, VideoLandscapeActivity.getPlayer(video).getVolume(), 0f);
        video.findViewById(ResourceIds.exoMinimize).performClick();
        assertTrue(video.isFinishing());
    }
}
