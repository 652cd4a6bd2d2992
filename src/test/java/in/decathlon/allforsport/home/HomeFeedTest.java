package in.decathlon.allforsport.home;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Job: the home feed shows the greeting with the active service tiles, then the feed's sections. */
public class HomeFeedTest extends HomeTest {

    @Test
    public void feedShowsGreetingTilesAndSections() {
        signIn("asha@mail.example");
        List<String> texts = feedTexts(launchHome());
        assertTrue(texts.toString(), texts.contains("Hey Asha,"));
        assertTrue(texts.toString(), texts.contains("Events") && !texts.contains("Shop"));
        assertTrue(texts.toString(), texts.contains("Recommended for you"));
        assertTrue(backend.requests().contains("GET /india_platform/bff/v2/users/homefeed"));
    }
}
