/*
 * Binds TribeActivity's WebView and loader image by id when constructed, and clears them again in
 * unbind.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class TribeActivity_ViewBinding implements Unbinder {
  private TribeActivity target;

  public TribeActivity_ViewBinding(TribeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.tribepage, "field 'webView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
  }

  @Override
  public void unbind() {
    TribeActivity target = this.target;
    // Nulling the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loader = null;
  }
}
