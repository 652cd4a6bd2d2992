/*
 * Displays one row per TrendingUser with a round avatar, the name and a follow checkbox, and
 * forwards taps to a FollowersListener. A follow tap reports the new checked state, the user and
 * its position, then disables the checkbox. A later updateUserItem for that position rebinds the
 * row, and the rebind re-enables the checkbox. Taps on the avatar or the name, bound through
 * ButterKnife, open that user's profile by id. The list is kept by reference, so getItemCount
 * follows the caller's list.
 */
package in.decathlon.allforsport.home.community.followers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideApp;
import in.decathlon.allforsport.home.community.TrendingUser;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UserFollowAdapter extends RecyclerView.Adapter<UserFollowAdapter.UserFollowViewHolder> {
    private final FollowersListener listener;
    private final ArrayList<TrendingUser> userList;
    private final Context context;

    public UserFollowAdapter(Context context, ArrayList<TrendingUser> userList, FollowersListener iOnUserClickeListener) {
        // These checks throw at once on a null list or listener; the context may be null here, but
        // onBindViewHolder refuses it.
        Intrinsics.checkNotNullParameter(userList, "userList");
        Intrinsics.checkNotNullParameter(iOnUserClickeListener, "iOnUserClickeListener");
        this.context = context;
        this.userList = userList;
        this.listener = iOnUserClickeListener;
    }

    @Override
    public int getItemCount() {
        return this.userList.size();
    }

    @Override
    public UserFollowViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_users_follow, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…rs_follow, parent, false)");
        return new UserFollowViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(UserFollowViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null context is rejected on the first bind, before Glide needs it.
        if (this.context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        RequestManager glideRequestManager = GlideApp.with(this.context);
        // Glide crops the image to a circle and fades it in, falling back to the placeholder
        // drawable when the load fails.
        glideRequestManager.load(this.userList.get(position).getImageUrl()).apply(RequestOptions.circleCropTransform()).
                transition(DrawableTransitionOptions.withCrossFade()).
                error(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_user_placeholder)).into(holder.getImvUserImage());
        TextView userName = holder.getTxvUserName();
        userName.setText(this.userList.get(position).getUserName());
        CheckBox follow = holder.getFollow();
        follow.setChecked(this.userList.get(position).isFollowing());
        CheckBox followLabel = holder.getFollow();
        // The label shows the tick text for a followed user and the follow text otherwise,
        // matching the checked state set just above.
        followLabel.setText(this.userList.get(position).isFollowing() ? this.context.getString(R.string.tick) : this.context.getString(R.string.follow));
        CheckBox followButton = holder.getFollow();
        // Re-enables a checkbox that an earlier tap disabled, since recycled holders and change
        // rebinds both pass through here.
        followButton.setEnabled(true);

        holder.getFollow().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FollowersListener followersListener = listener;
                CheckBox checkBox = holder.getFollow();
                // The checkbox has already toggled when onClick runs, so isChecked is the
                // requested new state.
                boolean isChecked = checkBox.isChecked();
                TrendingUser trendingUser = userList.get(position);
                Intrinsics.checkNotNullExpressionValue(trendingUser, "userList[position]");
                followersListener.onFollowStateChanged(isChecked, trendingUser, position);

                CheckBox clickedCheckBox = holder.getFollow();
                // Disabled to block further taps until the row is rebound.
                clickedCheckBox.setEnabled(false);
            }
        });
    }

    public final void updateUserItem(TrendingUser userData, int i) {
        Intrinsics.checkNotNullParameter(userData, "userData");
        // The user is passed only as a change payload; the two-argument onBindViewHolder ignores
        // it and rebinds the whole row from userList.
        notifyItemChanged(i, userData);
    }

    public final class UserFollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.follow)
        public CheckBox follow;
        @BindView(R.id.imvUserImage)
        public ImageView imvUserImage;
        @BindView(R.id.txvUserName)
        public TextView txvUserName;

        public UserFollowViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            ButterKnife.bind(this, itemView);
        }

        /**
         * These getters throw an uninitialized-property exception if ButterKnife has not bound the
         * field or unbind has cleared it.
         */
        public final CheckBox getFollow() {
            CheckBox checkBox = this.follow;
            if (checkBox != null) {
                return checkBox;
            }
            Intrinsics.throwUninitializedPropertyAccessException("follow");
            throw null;
        }

        public final ImageView getImvUserImage() {
            ImageView imageView = this.imvUserImage;
            if (imageView != null) {
                return imageView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("imvUserImage");
            throw null;
        }

        public final TextView getTxvUserName() {
            TextView textView = this.txvUserName;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("txvUserName");
            throw null;
        }

        @OnClick
        public final void onUserInfoClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            // A negative position means the row is no longer in the adapter, for example removed
            // while the tap was pending, so the tap is dropped.
            if (getAdapterPosition() < 0) {
                return;
            }
            FollowersListener followersListener = listener;
            TrendingUser trendingUser = userList.get(getAdapterPosition());
            Intrinsics.checkNotNullExpressionValue(trendingUser, "userList[adapterPosition]");
            String userId = trendingUser.getId();
            Intrinsics.checkNotNullExpressionValue(userId, "userList[adapterPosition].id");
            followersListener.openUserProfile(userId);
        }
    }
}
