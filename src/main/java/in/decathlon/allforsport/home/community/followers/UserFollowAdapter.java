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

import com.bumptech.glide.r.f_2;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideRequestManager;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.home.community.TrendingUser;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list itself, not a copy, so changes to it show after a notify
 * call.
 */
public final class UserFollowAdapter extends RecyclerView.g_2<UserFollowAdapter.UserFollowViewHolder> {
    private final FollowersListener listener;
    private final ArrayList<TrendingUser> userList;
    private final Context context;

    public UserFollowAdapter(Context context, ArrayList<TrendingUser> userList, FollowersListener iOnUserClickeListener) {
        j.i0.d.k_2.c(userList, "userList");
        j.i0.d.k_2.c(iOnUserClickeListener, "iOnUserClickeListener");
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
        j.i0.d.k_2.c(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_users_follow, parent, false);
        j.i0.d.k_2.b(inflate, "LayoutInflater.from(pare…rs_follow, parent, false)");
        return new UserFollowViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(UserFollowViewHolder holder, int position) {
        j.i0.d.k_2.c(holder, "holder");
        // Binding needs a context; with a null context this throws NullPointerException.
        if (this.context == null) {
            j.i0.d.k_2.g();
            throw null;
        }
        GlideRequestManager glideRequestManager = GlideUtils.withContext(this.context);
        glideRequestManager.v(this.userList.get(position).getImageUrl()).b(f_2.v0()).
                r1(com.bumptech.glide.load.r.f.c.n()).
                o(androidx.core.content.a.f(this.context, R.drawable.ic_user_placeholder)).H0(holder.getImvUserImage());
        TextView userName = holder.getTxvUserName();
        userName.setText(this.userList.get(position).getName());
        CheckBox follow = holder.getFollow();
        // Checked state and label both follow isFollowed: a tick when followed, the follow text
        // otherwise.
        follow.setChecked(this.userList.get(position).isFollowed());
        CheckBox followLabel = holder.getFollow();
        followLabel.setText(this.userList.get(position).isFollowed() ? this.context.getString(R.string.tick) : this.context.getString(R.string.follow));
        CheckBox followButton = holder.getFollow();
        // Re-enabled on every bind because a click disables it; recycled holders would otherwise
        // keep a disabled checkbox.
        followButton.setEnabled(true);

        holder.getFollow().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FollowersListener followersListener = listener;
                CheckBox checkBox = holder.getFollow();
                // The checkbox has already toggled itself when the listener runs, so this is the
                // requested new state.
                boolean isChecked = checkBox.isChecked();
                TrendingUser trendingUser = userList.get(position);
                j.i0.d.k_2.b(trendingUser, "userList[position]");
                followersListener.onFollowStateChanged(isChecked, trendingUser, position);

                CheckBox clickedCheckBox = holder.getFollow();
                // Stays disabled until the row is rebound, blocking repeat toggles while the
                // change is pending.
                clickedCheckBox.setEnabled(false);
            }
        });
    }

    /**
     * userData is not stored; userList must already hold the updated entry, since binding reads
     * from it. The two-argument bind ignores the payload, so the whole row is rebound.
     */
    public final void updateUserItem(TrendingUser userData, int i) {
        j.i0.d.k_2.c(userData, "userData");
        notifyItemChanged(i, userData);
    }

    public final class UserFollowViewHolder extends RecyclerView.c0 {
        @BindView(R.id.follow)
        public CheckBox follow;
        @BindView(R.id.imvUserImage)
        public ImageView imvUserImage;
        @BindView(R.id.txvUserName)
        public TextView txvUserName;

        public UserFollowViewHolder(View itemView) {
            super(itemView);
            j.i0.d.k_2.c(itemView, "itemView");
            ButterKnife.b(this, itemView);
        }

        /**
         * Null before ButterKnife binds the holder and after unbind; reading it then throws.
         */
        public final CheckBox getFollow() {
            CheckBox checkBox = this.follow;
            if (checkBox != null) {
                return checkBox;
            }
            j.i0.d.k_2.j("follow");
            throw null;
        }

        public final ImageView getImvUserImage() {
            ImageView imageView = this.imvUserImage;
            if (imageView != null) {
                return imageView;
            }
            j.i0.d.k_2.j("imvUserImage");
            throw null;
        }

        public final TextView getTxvUserName() {
            TextView textView = this.txvUserName;
            if (textView != null) {
                return textView;
            }
            j.i0.d.k_2.j("txvUserName");
            throw null;
        }

        @OnClick
        public final void onUserInfoClicked(View view) {
            j.i0.d.k_2.c(view, "view");
            // The position is -1 while the holder is detached from the list, which would index out
            // of range.
            if (getAdapterPosition() < 0) {
                return;
            }
            FollowersListener followersListener = listener;
            TrendingUser trendingUser = userList.get(getAdapterPosition());
            j.i0.d.k_2.b(trendingUser, "userList[adapterPosition]");
            String userId = trendingUser.getId();
            j.i0.d.k_2.b(userId, "userList[adapterPosition].id");
            followersListener.openUserProfile(userId);
        }
    }
}
