/*
 * Connects the dialog's list view field to the RecyclerView found by id in its layout. On unbind
 * it clears that field and the stored target, and it fails if unbind is called twice.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class CustomDialogListFragment_ViewBinding implements Unbinder {
  private CustomDialogListFragment target;

  public CustomDialogListFragment_ViewBinding(CustomDialogListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomDialogListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the view hierarchy be released after the fragment's view goes
    // away.
    target.listView = null;
  }
}
