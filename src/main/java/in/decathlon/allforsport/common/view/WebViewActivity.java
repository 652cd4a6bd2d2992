/*
 * Shows one web page in a WebView, with the URL taken from the "web_view_url" extra that
 * createIntent sets. onCreate binds the views, installs LoaderWebViewClient, enables DOM storage
 * and JavaScript, loads the URL and logs a Screen_View analytics event. The client keeps link
 * navigation inside this WebView and shows the loader image from the start of each page load until
 * it finishes.
 */
package in.decathlon.allforsport.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;

public class WebViewActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.loader)
    ImageView loader;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_view_url", url);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        // getStringExtra returns null when the activity was started without createIntent's extra.
        String url = getIntent().getStringExtra("web_view_url");

        LoaderWebViewClient viewClient = new LoaderWebViewClient();
        // The client is installed before loadUrl so that the first page load also shows and hides
        // the loader.
        webView.setWebViewClient(viewClient);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        Bundle bundle = new Bundle();
        bundle.putString("Screen_View", "Web_View");
        FirebaseAnalytics.getInstance(this).logEvent("Screen_View", bundle);
    }

    private class LoaderWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The loader shows again on every onPageStarted, so each navigation shows it until its
            // page finishes.
            loader.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loader.setVisibility(View.VISIBLE);
        }
    }
}
