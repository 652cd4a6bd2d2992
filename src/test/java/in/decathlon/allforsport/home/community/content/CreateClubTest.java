/*
 * Creates a club through the create-club screen and reads the result back from the backend. The
 * first test fills in the name and description, picks a banner and an image from the gallery, adds
 * a topic and creates the club. It then checks the served group: its fields, the bytes at its
 * banner and picture addresses, and its topic. The second test captures a club image with the
 * camera while the hosting activity is recreated. It checks that the image slot is filled and the
 * banner slot is still open.
 */
package in.decathlon.allforsport.home.community.content;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment;
import in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Job: create a club from the clubs list, with its banner, its image and topics. */
public class CreateClubTest extends ContentTest {

    /**
     * Fetches the address held in this field with the signed-in token and returns the body. The
     * check therefore covers the uploaded bytes, not just the field.
     */
    private static String served(JsonObject club, String field) throws IOException {
        try (InputStream in = open(club.get(field).getAsString())) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }

    @Test
    public void clubIsCreatedWithBannerImageAndTopic() throws IOException {
        TabLayout tabs = openCommunityTab().requireView().findViewById(R.id.tabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        tap(waitForFragment(home, ClubsListFragment.class).requireView().findViewById(R.id.fab_CreateClub));
        CreateClubFragment fragment = waitForFragment(home, CreateClubFragment.class);
        type(fragment.requireView().findViewById(ResourceIds.etClubName), "Night Riders");
        type(fragment.requireView().findViewById(ResourceIds.etClubDescription), "Cycling after work");
        pickPhoto(fragment, ResourceIds.tvAddBanner, "banner-bytes");
        pickPhoto(fragment, ResourceIds.tvAddClubImage, "image-bytes");
        type(fragment.requireView().findViewById(ResourceIds.etClubTopic), "cycling");
        tap(fragment.requireView().findViewById(ResourceIds.tvAddTopic));
        // Both conditions are needed: the POST shows the topic reached the backend, and the item
        // count of 1 shows one chip was added.
        waitFor("the topic chip", () -> backend.requests().contains("POST /api/v1/topics")
                && fragment.requireView().<androidx.recyclerview.widget.RecyclerView>findViewById(ResourceIds.rvTopics).getAdapter().getItemCount() == 1);
        TextView create = fragment.requireView().findViewById(ResourceIds.tvCreateClub);
        // The create button must be enabled once the name, description, banner, image and topic
        // are set.
        assertEquals(true, create.isEnabled());
        tap(create);
        waitFor("the club", () -> backend.requests().contains("POST /api/v1/groups"));

        // The club is found by name among h1's groups and then fetched by its id to get the full
        // record. If no group matches, club stays null and the next line throws.
        JsonObject club = null;
        for (JsonElement element : community("/users/h1/groups").getAsJsonArray()) {
            if (element.getAsJsonObject().get("name").getAsString().equals("Night Riders")) {
                club = community("/groups/" + element.getAsJsonObject().get("_id").getAsString()).getAsJsonObject();
            }
        }
        assertEquals("joined", club.get("joinStatus").getAsString());
        assertEquals("Cycling after work", club.get("description").getAsString());
        assertEquals("public", club.get("privacy").getAsString());
        assertEquals("banner-bytes", served(club, "banner"));
        assertEquals("image-bytes", served(club, "picture"));
        assertEquals("cycling", club.getAsJsonObject("featured").getAsJsonArray("topics").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aClubImageTakenWhileTheScreenIsRecreatedBecomesTheClubImage() throws IOException {
        signIn("u2", "h2", "Vikram");
        // The fragment is shown in a recreatable host. The fragment that comes back is the one
        // after recreation, which is why it is cast again.
        CreateClubFragment shown = (CreateClubFragment) captureWhileRecreated(showRecreatable(new CreateClubFragment(), new Bundle()),
                ResourceIds.tvAddClubImage, MediaStore.ACTION_IMAGE_CAPTURE, file -> Files.write(file.toPath(), new byte[] {1, 2, 3}));
        // Only the image slot took the capture: its add button is hidden while the banner's add
        // button stays visible.
        assertEquals(View.GONE, shown.requireView().findViewById(ResourceIds.tvAddClubImage).getVisibility());
        assertEquals(View.VISIBLE, shown.requireView().findViewById(ResourceIds.tvAddBanner).getVisibility());
    }
}
