/*
 * Wires the view holder's fields to the views of one list row, and routes taps on the avatar and
 * the name to onUserInfoClicked. unbind clears the fields and removes those listeners.
 * ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package in.decathlon.allforsport.home.community.followers;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import in.decathlon.allforsport.R;

public final class UserFollowAdapter$UserFollowViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private UserFollowAdapter.UserFollowViewHolder target;
    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View imvUserImageView;
    private View txvUserNameView;

    public UserFollowAdapter$UserFollowViewHolder_ViewBinding(UserFollowAdapter.UserFollowViewHolder userFollowViewHolder, View view) {
        this.target = userFollowViewHolder;
        // findRequiredView throws if the id is missing from the row layout; the description names
        // the field and method in that error.
        View userImage = butterknife.internal.Utils.findRequiredView(view, R.id.imvUserImage, "field 'imvUserImage' and method 'onUserInfoClicked'");
        userFollowViewHolder.imvUserImage = (ImageView) butterknife.internal.Utils.castView(userImage, R.id.imvUserImage, "field 'imvUserImage'", ImageView.class);
        this.imvUserImageView = userImage;
        // The debouncing listener ignores rapid repeat taps, so one burst opens the profile once.
        userImage.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {


            @Override
            public void doClick(View view) {
                userFollowViewHolder.onUserInfoClicked(view);
            }
        });
        View userName = butterknife.internal.Utils.findRequiredView(view, R.id.txvUserName, "field 'txvUserName' and method 'onUserInfoClicked'");
        userFollowViewHolder.txvUserName = (TextView) butterknife.internal.Utils.castView(userName, R.id.txvUserName, "field 'txvUserName'", TextView.class);
        this.txvUserNameView = userName;
        userName.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {


            @Override
            public void doClick(View view) {
                userFollowViewHolder.onUserInfoClicked(view);
            }
        });
        // The follow checkbox gets no listener here, because the adapter sets its click handler on
        // every bind.
        userFollowViewHolder.follow = (CheckBox) butterknife.internal.Utils.findRequiredViewAsType(view, R.id.follow, "field 'follow'", CheckBox.class);
    }


    @Override
    public void unbind() {
        UserFollowAdapter.UserFollowViewHolder userFollowViewHolder = this.target;
        if (userFollowViewHolder != null) {
            this.target = null;
            userFollowViewHolder.imvUserImage = null;
            userFollowViewHolder.txvUserName = null;
            userFollowViewHolder.follow = null;
            this.imvUserImageView.setOnClickListener(null);
            this.imvUserImageView = null;
            this.txvUserNameView.setOnClickListener(null);
            this.txvUserNameView = null;
            return;
        }
        // Calling unbind twice throws, because target is already null after the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
