/*
 * Shows paged SearchFeed results and adds one spinner row at the end while the last reported
 * NetworkState is RUNNING. Layout ids double as view types, so onCreateViewHolder inflates the
 * type it receives. Each result row shows a title taken from the profile name, title, name or
 * content, the raw type as its heading, and a circular picture. A tap routes by the lowercased
 * type to the matching SearchItemClickListener method.
 */
package in.decathlon.allforsport.home.community.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.community.LoadingViewHolder;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

/**
 * Community search results: one row per post, question, user or club found, with a spinner row
 * after them while a page loads. A tap hands the result to the listener by its type.
 */
public final class SearchAdapter extends PagedListAdapter<SearchFeed, RecyclerView.ViewHolder> {
    private static final DiffUtil.ItemCallback<SearchFeed> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchFeed>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchFeed oldItem, @NonNull SearchFeed newItem) {
            // Rows match by id, so a result keeps its row when a new list arrives.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchFeed oldItem, @NonNull SearchFeed newItem) {
            // Always false, so every matched row is bound again whenever a new list is diffed.
            return false;
        }
    };

    private final SearchItemClickListener listener;
    private final GlideRequests glideRequests;
    private NetworkState networkState;

    public SearchAdapter(SearchItemClickListener listener, GlideRequests glideRequests) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.glideRequests = glideRequests;
    }

    /**
     * The footer exists only while the state is RUNNING; success, failure and null show no footer.
     */
    private boolean hasFooter() {
        return networkState != null && networkState.getStatus() == in.decathlon.allforsport.home.explore.paging.LoadState.RUNNING;
    }

    public void setNetworkState(NetworkState state) {
        // Only a change in whether the footer is shown is announced. RUNNING to success removes
        // it, success to RUNNING inserts it, and RUNNING to RUNNING notifies nothing.
        boolean hadFooter = hasFooter();
        networkState = state;
        if (hadFooter != hasFooter()) {
            if (hadFooter) {
                // super.getItemCount() counts results only, so it is the footer's position: with
                // 20 results the footer sits at 20.
                notifyItemRemoved(super.getItemCount());
            } else {
                notifyItemInserted(super.getItemCount());
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 results and a running load, position 20 gets the spinner layout and positions 0
        // to 19 get the result layout.
        return hasFooter() && position == getItemCount() - 1 ? R.layout.network_state_item : R.layout.item_community_search;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.network_state_item) {
            return new LoadingViewHolder(view);
        }
        // Result rows use a plain holder because onBindViewHolder looks up their views on every
        // bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bindState(networkState);
            return;
        }
        SearchFeed item = getItem(position);
        // A placeholder that is not yet loaded binds nothing, so the row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        // A null type becomes empty, which a tap sends to onTypeSelected.
        String type = item.getType() != null ? item.getType().toLowerCase() : "";
        String title;
        // Users take the profile's name. Other results take the first non-null of title, name and
        // content, so an item with neither title nor name shows its content.
        if ("user".equals(type) && item.getProfile() != null) {
            title = item.getProfile().getName();
        } else if (item.getTitle() != null) {
            title = item.getTitle();
        } else if (item.getName() != null) {
            title = item.getName();
        } else {
            title = item.getContent();
        }
        ((TextView) holder.itemView.findViewById(ResourceIds.title)).setText(title);
        ((TextView) holder.itemView.findViewById(ResourceIds.heading)).setText(item.getType());
        String picture = item.getProfile() != null ? item.getProfile().getPicture() : item.getPicture();
        ImageExtensionsKt.downloadCircularImage((ImageView) holder.itemView.findViewById(ResourceIds.userImage), picture, glideRequests);
        // The title is copied to a final local for the click lambda. A null title reaches
        // onProfileClick as an empty string.
        final String name = title;
        holder.itemView.setOnClickListener(v -> {
            switch (type) {
                case "post":
                    listener.onPostClick(item);
                    break;
                case "question":
                    listener.onQuestionClick(item);
                    break;
                case "user":
                    listener.onProfileClick(item, name != null ? name : "");
                    break;
                case "group":
                    listener.onGroupClick(item);
                    break;
                default:
                    // Types other than post, question, user and group pass 100 as the content
                    // type.
                    listener.onTypeSelected(item, 100);
                    break;
            }
        });
    }

    public interface SearchItemClickListener {
        void onPostClick(SearchFeed searchFeed);

        void onProfileClick(SearchFeed searchFeed, String userName);

        void onQuestionClick(SearchFeed searchFeed);

        void onGroupClick(SearchFeed searchFeed);

        void onTypeSelected(SearchFeed searchFeed, int contentType);
    }
}
