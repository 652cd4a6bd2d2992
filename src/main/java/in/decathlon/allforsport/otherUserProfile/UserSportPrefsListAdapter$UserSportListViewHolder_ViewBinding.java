/*
 * Binds three row views to UserSportListViewHolder fields by id; findRequiredViewAsType fails if a
 * view is missing or has the wrong type. unbind nulls those fields and the target reference, so a
 * second call throws IllegalStateException.
 */
package in.decathlon.allforsport.otherUserProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public  final class UserSportPrefsListAdapter$UserSportListViewHolder_ViewBinding implements Unbinder {

    private UserSportPrefsListAdapter.UserSportListViewHolder target;

    public UserSportPrefsListAdapter$UserSportListViewHolder_ViewBinding(UserSportPrefsListAdapter.UserSportListViewHolder target, View view) {
        this.target = target;

        // The description strings appear in the lookup error message; note that tvSportName comes
        // from tvSportTitle and tvLevel from tvExperienceCategory.
        target.ivSportPref = Utils.findRequiredViewAsType(view, R.id.ivSportPref, "field 'ivSportPref'", ImageView.class);
        target.tvSportName = Utils.findRequiredViewAsType(view, R.id.tvSportTitle, "field 'tvSportName'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(view, R.id.tvExperienceCategory, "field 'tvLevel'", TextView.class);
    }

    @Override
    public void unbind() {
        UserSportPrefsListAdapter.UserSportListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivSportPref = null;
            target.tvSportName = null;
            target.tvLevel = null;
        }
    }
}
