/*
 * Shows club GroupItem rows in a RecyclerView, plus one footer row for the network state while
 * that state is set and is not successState. ListAdapter diffs each submitted list through
 * diffCallback, and setNetworkState adds, removes or refreshes the footer. onCreateViewHolder and
 * onBindViewHolder pick a footer holder or a club holder by view type. onAttachedToRecyclerView
 * must run first, because it builds the RecyclerAnimator that both club paths use, and they throw
 * without it. Club rows send their clicks to the ClubClickListener given to the constructor.
 */
package in.decathlon.allforsport.home.community.clubs.clubList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.explore.NetworkStateViewHolder;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.internal.Intrinsics;

public final class ClubsListAdapter extends ListAdapter<GroupItem, LoadMoreAdapter.BaseViewHolder> {
    /**
     * When true, every club row's action button offers inviting friends; when false, it offers
     * join or request-join, chosen by the group's isJoined flag.
     */
    private final boolean canInvite;
    private final ClubClickListener itemClickListener;
    private final GlideRequests glideRequest;
    /**
     * Null until setNetworkState is called; both null and successState mean there is no footer
     * row.
     */
    private NetworkState networkState;
    /**
     * Created in onAttachedToRecyclerView and null before that.
     */
    private RecyclerAnimator animator;
    private static final DiffUtil.ItemCallback<GroupItem> diffCallback = new DiffUtil.ItemCallback<GroupItem>() {
        @Override
        public boolean areItemsTheSame(GroupItem oldItem, GroupItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Two items are the same club when their group ids are equal.
            return Intrinsics.areEqual(oldItem.getGroupId(), newItem.getGroupId());
        }

        @Override
        public boolean areContentsTheSame(GroupItem oldItem, GroupItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Always reports changed contents, so DiffUtil issues a change, and so a rebind, for
            // every item whose id is still present in a new list.
            return false;
        }
    };

    // True when an extra footer row showing the network state is needed
    private final boolean hasNetworkState() {
        NetworkState state = this.networkState;
        return state != null && !Intrinsics.areEqual(state, NetworkState.successState);
    }

    @Override
    public int getItemCount() {
        // super.getItemCount() counts only the clubs and the footer adds one, so 5 clubs plus a
        // non-success state give 6 rows.
        return super.getItemCount() + (hasNetworkState() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, and only while hasNetworkState is true; every other
        // position gets type 101, which onCreateViewHolder treats as a club row. With 5 clubs and
        // a footer, position 5 is the footer and positions 0 to 4 are clubs.
        return this.hasNetworkState() ? position == this.getItemCount() - 1 ? R.layout.network_state_item : 101 : 101;
    }

    @Override
    public void onBindViewHolder(LoadMoreAdapter.BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (this.getItemViewType(position) == R.layout.network_state_item) {
            if (networkState != null) {
                ((NetworkStateViewHolder) holder).bind(networkState);
            }
        } else {
            // Binding a club row before onAttachedToRecyclerView has created the animator throws
            // here.
            RecyclerAnimator recyclerAnimator = this.animator;
            if (recyclerAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
                throw null;
            }

            recyclerAnimator.animateOnScroll(holder.itemView, position);
            ClubViewHolder clubHolder = (ClubViewHolder) holder;
            // Here position lies inside the submitted list, because the footer, the only row
            // beyond it, takes the other branch.
            GroupItem item = this.getItem(position);
            if (item != null) {
                clubHolder.bind(item);
            }
        }
    }

    @Override
    public LoadMoreAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LoadMoreAdapter.BaseViewHolder viewHolder;
        if (viewType == R.layout.network_state_item) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
            Object holderFactory = NetworkStateViewHolder.factory;
            viewHolder = new NetworkStateViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_clubs_item_layout,
                    parent, false);
            RecyclerAnimator recyclerAnimator = this.animator;
            if (recyclerAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
                throw null;
            }
            // Runs once for each created view, while animateOnScroll runs on every bind.
            recyclerAnimator.animateFirst(itemView);
            viewHolder = new ClubViewHolder(itemView);
        }

        return viewHolder;
    }

    public final void setNetworkState(NetworkState newNetworkState) {
        NetworkState previousState = this.networkState;
        // This must be read before the field changes, since hasNetworkState reads the field.
        boolean previousExtraRow = this.hasNetworkState();
        this.networkState = newNetworkState;

        boolean newExtraRow = this.hasNetworkState();
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() leaves out the footer, so it equals the footer's index:
                // with 5 clubs the footer is removed from, or inserted at, position 5.
                this.notifyItemRemoved(super.getItemCount());
            } else {
                this.notifyItemInserted(super.getItemCount());
            }
        } else if (newExtraRow && !Intrinsics.areEqual(previousState, newNetworkState)) {
            // Reached when the footer stays but its state changes, for example from one
            // non-success state to another; with 5 clubs this refreshes row 5. Setting an equal
            // state again sends no notification.
            this.notifyItemChanged(this.getItemCount() - 1);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach builds a new animator, so each RecyclerView gets its own.
        animator = new RecyclerAnimator(recyclerView);

        RecyclerAnimator recyclerAnimator = animator;
        if (recyclerAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
            throw null;
        } else {
            recyclerAnimator.setAnimationType(AnimationType.SCALE);
            recyclerAnimator = animator;
            if (recyclerAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
                throw null;
            } else {
                int firstOffset = 85;
                int secondOffset = 15;
                recyclerAnimator.setOffsets(firstOffset, secondOffset);

            }
        }
    }

    /**
     * The listener and the Glide request manager must not be null; the checks throw before any row
     * is built.
     */
    public ClubsListAdapter(boolean canInvite, ClubClickListener ionItemClicked, GlideRequests glideRequest) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(ionItemClicked, "ionItemClicked");
        Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
        this.canInvite = canInvite;
        this.itemClickListener = ionItemClicked;
        this.glideRequest = glideRequest;
    }

    /**
     * Callbacks from club rows. The three methods that take a position get getAdapterPosition() as
     * read at click time, which can differ from the position used at bind after the list changes.
     */
    public interface ClubClickListener {
        void onInviteClicked(int position, GroupItem group);

        void onItemClicked(GroupItem group);

        void onRequestJoinClicked(int position, GroupItem group);

        void onJoinClicked(int position, GroupItem group);
    }

    /**
     * A non-static inner class, so bind can read the adapter's canInvite, glideRequest and
     * itemClickListener.
     */
    public final class ClubViewHolder extends LoadMoreAdapter.BaseViewHolder {

        public final void bind(GroupItem group) {
            Intrinsics.checkNotNullParameter(group, "group");
            View view = this.itemView;
            AppCompatImageView clubImage = (view.findViewById(R.id.ivClub));
            Intrinsics.checkNotNullExpressionValue(clubImage, "ivClub");
            String text = group.getDescription();
            GlideRequests requestManager = glideRequest;
            // The group's description is passed as the image source for the circular club image.
            ImageExtensionsKt.downloadCircularImage(clubImage, text, requestManager);
            TextView textView = (view.findViewById(R.id.tvClubName));
            Intrinsics.checkNotNullExpressionValue(textView, "tvClubName");
            textView.setText(group.getGroupName());
            textView = (view.findViewById(R.id.tvMembers));
            Intrinsics.checkNotNullExpressionValue(textView, "tvMembers");
            // A count above 1 uses the plural string, and any other count, 0 and negatives
            // included, uses the singular: a count of 1 shows group_member and 3 shows
            // group_members.
            if (group.getCount() > 1) {
                text = view.getContext().getString(R.string.group_members, group.getCount());
            } else {
                text = view.getContext().getString(R.string.group_member, group.getCount());
            }

            textView.setText(text);
            textView = (view.findViewById(R.id.tvQuestions));
            Intrinsics.checkNotNullExpressionValue(textView, "tvQuestions");
            // Same rule applied to the getOffset value, which fills the question-count text.
            if (group.getOffset() > 1) {
                text = view.getContext().getString(R.string.questions_count,
                        group.getOffset());
            } else {
                text = view.getContext().getString(R.string.question_count, group.getOffset());
            }

            textView.setText(text);
            textView = (view.findViewById(R.id.tvPosts));
            Intrinsics.checkNotNullExpressionValue(textView, "tvPosts");
            // Same rule again for the getPosition value, which fills the post-count text.
            if (group.getPosition() > 1) {
                text = view.getContext().getString(R.string.posts_count,
                        group.getPosition());
            } else {
                text = view.getContext().getString(R.string.post_count, group.getPosition());
            }

            textView.setText(text);
            textView = (view.findViewById(R.id.tvInvite));
            Intrinsics.checkNotNullExpressionValue(textView, "tvInvite");
            // Label choice: invite_friends when canInvite is true; otherwise request_join for a
            // group whose isJoined is true and join for any other group.
            if (canInvite) {
                text = view.getContext().getString(R.string.invite_friends);
            } else {
                text = group.isJoined() ? view.getContext().getString(R.string.request_join) : view.getContext().getString(R.string.join);
            }

            textView.setText(text);
            ImageView privateIcon = (view.findViewById(R.id.ivClubPrivate));
            Intrinsics.checkNotNullExpressionValue(privateIcon, "ivClubPrivate");
            // The private icon follows the same isJoined flag that picks request_join.
            privateIcon.setVisibility(group.isJoined() ? View.VISIBLE : View.GONE);
            TextView inviteView = (view.findViewById(R.id.tvInvite));
            Intrinsics.checkNotNullExpressionValue(inviteView, "tvInvite");
            // Re-enabled on every bind, because a click disables the button and a recycled view
            // would otherwise stay disabled.
            inviteView.setEnabled(true);
            ((TextView) (view.findViewById(R.id.tvInvite))).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    TextView inviteButton = (TextView) itemView.findViewById(R.id.tvInvite);
                    Intrinsics.checkNotNullExpressionValue(inviteButton, "tvInvite");
                    // Disabled before the callback so repeated taps do not send the action twice;
                    // only the next bind enables it again.
                    inviteButton.setEnabled(false);
                    // Dispatch follows the same branches as the label, so the callback always
                    // matches the text shown.
                    if (canInvite) {
                        itemClickListener.onInviteClicked(getAdapterPosition(), group);
                    } else if (group.isJoined()) {
                        itemClickListener.onRequestJoinClicked(getAdapterPosition(),
                                group);
                    } else {
                        itemClickListener.onJoinClicked(getAdapterPosition(),
                                group);
                    }

                }
            });
            // A tap anywhere else on the row reports the club through onItemClicked, without a
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    itemClickListener.onItemClicked(group);
                }
            });
        }

        public ClubViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
