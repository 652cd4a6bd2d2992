/*
 * ButterKnife binding that fills WebViewActivity's webView and loader fields from the given view
 * and sets both back to null on unbind.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
        this.target = activity;
        // Both lookups throw if the layout lacks the id or the view has a different type, so
        // activity_web_view must contain a WebView and an ImageView under these ids.
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        activity.loader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'loader'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // target is cleared before the fields, so unbind works once and any second call throws
        // IllegalStateException.
        if (target != null) {
            this.target = null;
            target.webView = null;
            target.loader = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
