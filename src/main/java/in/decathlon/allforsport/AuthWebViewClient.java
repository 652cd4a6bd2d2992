package in.decathlon.allforsport;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * WebViewClient of the community's web pages: every navigation stays in the same WebView, the
 * loader is hidden once a page has loaded, and a redirect that carries a "code" query parameter
 * (the sign-in answer of an authenticated page) is handed to the listener instead of loaded.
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
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String code = Uri.parse(url).getQueryParameter("code");
        if (code != null && listener != null) {
            listener.onCodeReceived(code);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
    }
}
