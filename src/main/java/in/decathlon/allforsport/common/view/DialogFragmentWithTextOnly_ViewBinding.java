/*
 * Connects the dialog's text field to the TextView found by id in its layout. unbind clears that
 * field and the stored target, and a second unbind throws.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class DialogFragmentWithTextOnly_ViewBinding implements Unbinder {
  private DialogFragmentWithTextOnly target;

  public DialogFragmentWithTextOnly_ViewBinding(DialogFragmentWithTextOnly target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if the view is not a TextView.
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'dialogText'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogFragmentWithTextOnly target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogText = null;
  }
}
