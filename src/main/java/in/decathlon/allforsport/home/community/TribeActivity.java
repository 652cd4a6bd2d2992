/*
 * Shows a web page in a WebView with JavaScript on. The URL comes from the "web_view_url" intent
 * extra, and an AuthWebViewClient is given this activity as its code listener, along with the
 * loader image.
 */
package in.decathlon.allforsport.home.community;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.AuthWebViewClient;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;

public class TribeActivity extends AppCompatActivity implements AuthWebViewClient.CodeListener {

  @BindView(R.id.tribepage)
  WebView webView;
  @BindView(R.id.loader)
  ImageView loader;
  String url = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tribe);
    // Must follow setContentView so the bound views exist before use.
    ButterKnife.bind(this);
    url = getIntent().getStringExtra("web_view_url");
    AuthWebViewClient aw = new AuthWebViewClient(this, loader);
    webView.setWebViewClient(aw);
    webView.getSettings().setJavaScriptEnabled(true);
    // A null or blank URL leaves the WebView empty.
    if (!AppUtils.isNullOrBlank(url))
      webView.loadUrl(url);
  }

  @Override
  public void onCodeReceived(String code) {

  }
}
