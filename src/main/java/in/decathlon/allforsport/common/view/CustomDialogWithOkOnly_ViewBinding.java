/*
 * Connects the dialog's content, OK, skip and header text fields to views found by id in its
 * layout, and requires each to be a TextView. unbind clears the four fields and the stored target,
 * and a second call throws because the target is already null.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class CustomDialogWithOkOnly_ViewBinding implements Unbinder {
  private CustomDialogWithOkOnly target;

  public CustomDialogWithOkOnly_ViewBinding(CustomDialogWithOkOnly target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is of another type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.allow = Utils.findRequiredViewAsType(source, R.id.allow, "field 'allow'", TextView.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDialogWithOkOnly target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.allow = null;
    target.skip = null;
    target.header = null;
  }
}
