/*
 * Shows a list of topic names in a RecyclerView, one view_featured_topics row per TopicData.
 * setTopics replaces the adapter's private list and triggers a full redraw. getItemCount and
 * onBindViewHolder then read from that same list, so rows reflect the last list passed in.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.community.clubs.createClub.TopicData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class ClubFeaturedTopicsAdapter extends RecyclerView.Adapter<ClubFeaturedTopicsAdapter.TopicViewHolder> {
    /**
     * The adapter's own copy of the topics; it is never handed out, so only setTopics changes it.
     */
    private final ArrayList<TopicData> topics = new ArrayList<>();

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        ((TextView) itemView.findViewById(ResourceIds.tv_featuredTopic)).setText((CharSequence) topics.get(position).getName());
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_featured_topics, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…      false\n            )");
        return new TopicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public final void setTopics(ArrayList<TopicData> topicsList) {
        Intrinsics.checkNotNullParameter(topicsList, "topicsList");
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter until setTopics is called again; an empty list clears every row.
        topics.clear();
        Collection topicCollection = (Collection) topics;
        topicCollection.addAll(topicsList);
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public TopicViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
