/*
 * Shows a list of topics, each with its name and a clear button that reports the topic and its
 * current position to an OnTopicClickListener, plus an optional trailing network-state row. Topics
 * arrive through ListAdapter, which diffs submitted lists by topic id. getItemCount,
 * getItemViewType and onBindViewHolder agree on whether the last position is the network-state
 * footer. A RecyclerAnimator created in onAttachedToRecyclerView animates each new topic view and
 * each bind, so topic rows can only be created and bound after the adapter is attached.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.base.LoadMoreAdapter.BaseViewHolder;
import in.decathlon.allforsport.core.animation.recycler.AnimationType;
import in.decathlon.allforsport.core.animation.recycler.RecyclerAnimator;
import in.decathlon.allforsport.home.explore.NetworkStateViewHolder;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.internal.Intrinsics;

public final class TopicAdapter extends ListAdapter<TopicData, BaseViewHolder> {
    /**
     * Receives every clear-button click; set once in the constructor.
     */
    private final OnTopicClickListener clickListener;
    /**
     * Created when the adapter is attached to a RecyclerView; topic-row creation and binding throw
     * while it is still null.
     */
    private RecyclerAnimator animator;
    /**
     * Decides whether a footer row is shown; null or the success state hides it.
     */
    private NetworkState networkState;
    private static final DiffUtil.ItemCallback<TopicData> DIFF_CALLBACK = new DiffUtil.ItemCallback<TopicData>() {

        @Override
        public boolean areItemsTheSame(TopicData oldItem, TopicData newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Rows are matched by id alone, so a topic whose name changes keeps its row.
            return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(TopicData oldItem, TopicData newItem) {
            Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
            Intrinsics.checkParameterIsNotNull(newItem, "newItem");
            // Returning false makes every matched topic count as changed, so it is rebound on each
            // new list.
            return false;
        }
    };


    public interface OnTopicClickListener {
        void onTopicClick(int position, TopicData data);
    }

    /**
     * Binds one topic row and wires its clear button to the adapter's listener.
     */
    public final class TopicViewHolder extends BaseViewHolder {
        public void bind(final TopicData topic) {
            Intrinsics.checkParameterIsNotNull(topic, "topic");

            final ImageView ivClear = (AppCompatImageView) itemView.findViewById(ResourceIds.ivClear);
            // Rows are recycled, so a button disabled by an earlier click must be re-enabled for
            // the topic now bound.
            ivClear.setEnabled(true);
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // disable the button so the same topic cannot be removed twice
                    ImageView ivClear = (AppCompatImageView) itemView.findViewById(ResourceIds.ivClear);
                    Intrinsics.checkExpressionValueIsNotNull(ivClear, "ivClear");
                    ivClear.setEnabled(false);
                    // getAdapterPosition is read at click time, so the position reflects any moves
                    // since the row was bound.
                    TopicAdapter.getClickListener(TopicAdapter.this).onTopicClick(getAdapterPosition(), topic);
                }
            });
            TextView tvTopicName = (AppCompatTextView) itemView.findViewById(ResourceIds.tvTopicName);
            Intrinsics.checkExpressionValueIsNotNull(tvTopicName, "tvTopicName");
            tvTopicName.setText(topic.getName());

        }

        public TopicViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }


    @Override
    public int getItemCount() {
        // one extra row for the network state footer
        return super.getItemCount() + (this.shouldShowNetworkState() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer; every other position gets the topic row type
        // 101, which onCreateViewHolder maps to topics_layout.
        return this.shouldShowNetworkState() && position == this.getItemCount() - 1 ? R.layout.network_state_item : 101;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A footer is bound only when a state is present; otherwise the row is left as created.
        if (this.getItemViewType(position) == R.layout.network_state_item) {
            NetworkState nt = this.networkState;
            if (nt != null) {
                ((NetworkStateViewHolder) holder).bind(nt);
            }
        } else {
            RecyclerAnimator animator = this.animator;
            if (animator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
                throw null;
            }

            // Runs the scroll animation for every topic row, including rebinds of recycled views.
            animator.animateOnScroll(holder.itemView, position);
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            TopicData item = this.getItem(position);
            // getItem can return null, in which case the row keeps whatever it last showed.
            if (item != null) {
                topicViewHolder.bind(item);
            }

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        if (viewType == R.layout.network_state_item) {
            // Footer rows use network_state_item and are not animated.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_state_item, parent, false);
            Object factory = NetworkStateViewHolder.factory;
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new NetworkStateViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topics_layout, parent, false);
            RecyclerAnimator mAnimator = this.animator;

            if (mAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
                throw null;
            }

            // New topic views get the first-appearance animation before the holder is created.
            mAnimator.animateFirst(itemView);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            return new TopicViewHolder(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // A new animator is built on each attach, tied to that RecyclerView, and then configured
        // with the scale animation and offsets.
        animator = new RecyclerAnimator(recyclerView);
        RecyclerAnimator mAnimator = this.animator;
        if (mAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
            throw null;
        }

        mAnimator.setAnimationType(AnimationType.SCALE);
        mAnimator = this.animator;
        if (mAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimator");
            throw null;
        }

        mAnimator.setOffsets(85, 15);
    }

    private boolean shouldShowNetworkState() {
        NetworkState nt = this.networkState;
        // The footer is shown for any non-null state other than successState, such as loading or
        // an error.
        return nt != null && !Intrinsics.areEqual(nt, NetworkState.successState);
    }

    public TopicAdapter(OnTopicClickListener topicItemClickListener) {
        super(DIFF_CALLBACK);
        Intrinsics.checkParameterIsNotNull(topicItemClickListener, "topicItemClickListener");
        this.clickListener = topicItemClickListener;
    }

    /**
     * Static accessor that the row click handler uses to reach the private listener.
     */
    public static final OnTopicClickListener getClickListener(TopicAdapter adapter) {
        return adapter.clickListener;
    }


}
