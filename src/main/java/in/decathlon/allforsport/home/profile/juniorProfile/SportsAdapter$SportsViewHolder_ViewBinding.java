/*
 * Binds the sports row's name TextView into a SportsAdapter.SportsViewHolder and releases it
 * again. The constructor looks the view up by id and fails if it is missing or of the wrong type,
 * and unbind nulls the field once.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class SportsAdapter$SportsViewHolder_ViewBinding implements Unbinder {
  private SportsAdapter.SportsViewHolder holder;

  public SportsAdapter$SportsViewHolder_ViewBinding(SportsAdapter.SportsViewHolder holder,
      View source) {
    this.holder = holder;

    holder.txvSportName = Utils.findRequiredViewAsType(source, R.id.txvSportName, "field 'txvSportName'", TextView.class);
  }

  @Override
  public void unbind() {
    SportsAdapter.SportsViewHolder holder = this.holder;
    // A second unbind throws, because the first one clears the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.txvSportName = null;
  }
}
