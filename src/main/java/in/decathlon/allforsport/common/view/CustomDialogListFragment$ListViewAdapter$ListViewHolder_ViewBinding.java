/*
 * Connects a list row holder's name text and contact-type icon to views in the row, and later
 * releases them. The constructor looks up each view by id and requires its type, and unbind clears
 * the holder's fields and the stored target.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class CustomDialogListFragment$ListViewAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private CustomDialogListFragment.ListViewAdapter.ListViewHolder target;

  public CustomDialogListFragment$ListViewAdapter$ListViewHolder_ViewBinding(
      CustomDialogListFragment.ListViewAdapter.ListViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.contactType = Utils.findRequiredViewAsType(source, R.id.contactType, "field 'contactType'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomDialogListFragment.ListViewAdapter.ListViewHolder target = this.target;
    // A second unbind call fails here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.contactType = null;
  }
}
