/*
 * RecyclerView adapter that lists suggested users, each row with a circular avatar, score, name
 * and follow checkbox. updateUsers replaces the adapter's own list and redraws it.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the TrendingUser at that position
 * to UserViewHolder.bind, which fills the views and attaches click handlers. Avatar and name taps
 * report the user id through OnUserClickListener.onUserClick. Follow taps report the new checked
 * state, store it on the TrendingUser and ask for that one row to be rebound.
 */
package in.decathlon.allforsport.home.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TrendingUsersAdapter extends RecyclerView.Adapter<TrendingUsersAdapter.UserViewHolder> {
    /**
     * Owned by the adapter: created empty in the constructor and changed only by updateUsers, and
     * never exposed to callers.
     */
    private final ArrayList<TrendingUser> users;
    private final TrendingUsersAdapter.OnUserClickListener itemClickListener;
    private final RequestManager glideRequest;

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public final void updateUsers(ArrayList<TrendingUser> dataArrayList) {
        Intrinsics.checkNotNullParameter(dataArrayList, "dataArrayList");
        // Clears and then copies, so the caller's list is not kept and later changes to it do not
        // reach the adapter; an empty argument leaves no rows.
        this.users.clear();
        this.users.addAll(dataArrayList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TrendingUsersAdapter.UserViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position comes from RecyclerView and must be within the list's bounds; the element is
        // cast back to TrendingUser after the non-null check.
        Object user = this.users.get(position);
        Intrinsics.checkNotNullExpressionValue(user, "trendingUser[position]");
        holder.bind((TrendingUser) user);
    }

    @Override
    public TrendingUsersAdapter.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tribe_featured_users_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…      false\n            )");
        return new TrendingUsersAdapter.UserViewHolder(view);
    }

    public TrendingUsersAdapter(TrendingUsersAdapter.OnUserClickListener itemClickListener, RequestManager glideRequest) {
        super();
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
        this.itemClickListener = itemClickListener;
        this.glideRequest = glideRequest;
        this.users = new ArrayList<>();
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {

        public final void bind(final TrendingUser userData) {
            Intrinsics.checkNotNullParameter(userData, "userData");
            final View view = this.itemView;
            AppCompatImageView userImage = (AppCompatImageView) view.findViewById(ResourceIds.userImage);
            Intrinsics.checkNotNullExpressionValue(userImage, "this");
            ImageExtensionsKt.downloadCircularImage(userImage, userData.getImageUrl(), glideRequest);
            // Each bind replaces the earlier listener, so a recycled row reports only the user it
            // now shows.
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OnUserClickListener listener = itemClickListener;
                    String userId = userData.getId();
                    Intrinsics.checkNotNullExpressionValue(userId, "userData.id");
                    listener.onUserClick(userId);
                }
            });
            TextView tvScore = (AppCompatTextView) view.findViewById(ResourceIds.tvScore);
            Intrinsics.checkNotNullExpressionValue(tvScore, "tvScore");
            // Formats the score into the user_score string resource; for example score 42 fills
            // its placeholder with 42.
            tvScore.setText(view.getContext().getString(R.string.user_score, Integer.valueOf(userData.getScore())));
            CheckBox follow = (AppCompatCheckBox) view.findViewById(ResourceIds.follow);
            Intrinsics.checkNotNullExpressionValue(follow, "follow");
            // The checkbox is set from the model on every bind, so a recycled row does not keep
            // the previous user's checked state.
            follow.setChecked(userData.isFollowing());
            final AppCompatCheckBox followButton = (AppCompatCheckBox) view.findViewById(ResourceIds.follow);
            String followText;
            // The label follows the same flag: the tick string while following, the follow string
            // otherwise.
            if (userData.isFollowing()) {
                followText = followButton.getContext().getString(R.string.tick);
            } else {
                followText = followButton.getContext().getString(R.string.follow);
            }

            followButton.setText(followText);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    OnUserClickListener listener = itemClickListener;
                    // By the time this runs the CheckBox has already toggled itself, so isChecked
                    // is the new state; getAdapterPosition can be RecyclerView.NO_POSITION if the
                    // row is no longer bound.
                    int position = getAdapterPosition();
                    String userId = userData.getId();
                    Intrinsics.checkNotNullExpressionValue(userId, "userData.id");
                    CheckBox checkBox = (AppCompatCheckBox) followButton.findViewById(ResourceIds.follow);
                    Intrinsics.checkNotNullExpressionValue(checkBox, "follow");
                    listener.onFollowChanged(position, userId, checkBox.isChecked());
                    checkBox = (AppCompatCheckBox) followButton.findViewById(ResourceIds.follow);
                    Intrinsics.checkNotNullExpressionValue(checkBox, "follow");
                    userData.setFollowing(checkBox.isChecked());
                    // Passing userData as a payload rebinds only this row, which reruns bind and
                    // swaps the label to match the stored follow state.
                    notifyItemChanged(getAdapterPosition(), userData);
                }
            });
            TextView userName = (AppCompatTextView) view.findViewById(ResourceIds.userName);
            userName.setText(userData.getUserName());
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TrendingUsersAdapter.OnUserClickListener listener = itemClickListener;
                    String userId = userData.getId();
                    Intrinsics.checkNotNullExpressionValue(userId, "userData.id");
                    listener.onUserClick(userId);
                }
            });
        }

        public UserViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Receives row events: onFollowChanged gets the row position, the user id and the new follow
     * state, and onUserClick gets only the id.
     */
    public interface OnUserClickListener {
        void onFollowChanged(int position, String userId, boolean isFollowing);

        void onUserClick(String userId);
    }
}
