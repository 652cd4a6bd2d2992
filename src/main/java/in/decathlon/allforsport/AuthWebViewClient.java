package in.decathlon.allforsport;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * A WebView client that shows the loader while a page loads and hands the listener the
 * {@code code} parameter of a page it is sent to (an authorisation redirect).
 */
public class AuthWebViewClient extends WebViewClient {

    public interface CodeListener {
        void onCodeReceived(String code);
    }

    private final CodeListener listener;
    private final ImageView loader;

    public AuthWebViewClient(CodeListener listener, ImageView loader) {
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loader != null) loader.setVisibility(View.VISIBLE);
        String code = Uri.parse(url).getQueryParameter("code");
        if (code != null && listener != null) listener.onCodeReceived(code);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loader != null) loader.setVisibility(View.GONE);
    }
}
