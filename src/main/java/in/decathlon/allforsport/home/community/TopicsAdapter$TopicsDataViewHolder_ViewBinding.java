/*
 * Binds a TopicsAdapter row holder's image, name and follow views by id when constructed, and
 * clears them again in unbind.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class TopicsAdapter$TopicsDataViewHolder_ViewBinding implements Unbinder {
  private TopicsAdapter.TopicsDataViewHolder target;

  public TopicsAdapter$TopicsDataViewHolder_ViewBinding(TopicsAdapter.TopicsDataViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view has another type,
    // and the quoted field name goes into that error message.
    target.topicsImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'topicsImage'", ImageView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'sportName'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TopicsAdapter.TopicsDataViewHolder target = this.target;
    // unbind may run only once. The target is nulled first, so a second call throws, and the
    // holder's view fields are then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicsImage = null;
    target.sportName = null;
    target.follow = null;
  }
}
