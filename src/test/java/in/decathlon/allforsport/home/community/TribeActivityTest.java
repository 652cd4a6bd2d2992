/*
 * Builds the community web page activity with an address in its "web_view_url" extra and checks
 * that its web view loaded exactly that address. It then reports the page as finished through the
 * web view's client and checks that the loader view is hidden.
 */
package in.decathlon.allforsport.home.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import in.decathlon.allforsport.AppTest;
import in.decathlon.allforsport.AuthWebViewClient;
import in.decathlon.allforsport.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: the community web page opens the address it is given and drops its loader once loaded. */
public class TribeActivityTest extends AppTest {

    @Test
    public void webPageLoadsItsAddressAndHidesTheLoader() {
        String url = "https://huddle.app.example/group/g1?auth=true";
        Intent intent = new Intent(context(), TribeActivity.class).putExtra("web_view_url", url);
        TribeActivity page = Robolectric.buildActivity(TribeActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.tribepage);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's web view loads nothing, so the finish callback is called by hand. The cast
        // expects the activity to have installed an AuthWebViewClient.
        AuthWebViewClient client = (AuthWebViewClient) shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        assertEquals(View.GONE, page.findViewById(R.id.loader).getVisibility());
    }
}
