/*
 * Shows a list of followable topics in a RecyclerView. Each row gets a circular image loaded
 * through the given Glide RequestManager, a name and a follow checkbox. Tapping the checkbox
 * reports the new state to the TopicFollowListener, stores it on the list item and asks for the
 * row to be redrawn. The adapter reads the caller's list directly, so that list's size and
 * contents decide what is shown.
 */
package in.decathlon.allforsport.home.community;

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

import in.decathlon.allforsport.R;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import java.util.ArrayList;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicsDataViewHolder> {


	private  RequestManager config;

	private final Context context;
	/**
	 * The caller's own list, not a copy; changes made to it elsewhere need a notify call before
	 * the view reflects them.
	 */
	private final ArrayList<FeedItem> topics;
	private final TopicFollowListener listener;

	public TopicsAdapter(RequestManager glideRequestManager, Context context, ArrayList<FeedItem> topics, TopicFollowListener topicFollowListener) {
		this.context = context;
		this.topics = topics;
		this.listener = topicFollowListener;
		this.config =glideRequestManager;

	}

	@Override
	public void onBindViewHolder(TopicsDataViewHolder holder, int position) {
		ImageExtensionsKt.downloadImageWithCircularEdges(holder.topicsImage, topics.get(position).getImageUrl(), config);
		holder.sportName.setText(topics.get(position).getName());
		holder.follow.setChecked(topics.get(position).isFollowed());
		// The label shows the tick string when followed and the follow string otherwise, so the
		// checked state and the label agree after every bind.
		holder.follow.setText(topics.get(position).isFollowed() ? context.getString(R.string.tick) : context.getString(R.string.follow));
		// Uses the position captured at bind time. The listener is told first, with the box's
		// already-toggled state. The item is then updated, and notifyItemChanged rebinds the row
		// with the item as payload, which refreshes the label.
		holder.follow.setOnClickListener(v -> {
			listener.onFollowChanged(position, topics.get(position).getId(), holder.follow.isChecked());
			FeedItem feedItem = topics.get(position);
			feedItem.setFollowed(holder.follow.isChecked());
			notifyItemChanged(position, feedItem);
		});

	}

	@Override
	public int getItemCount() {
		return topics.size();
	}

	@Override
	public TopicsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TopicsDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_topics_tribe_item, parent, false));
	}

	static class TopicsDataViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.userImage)
		ImageView topicsImage;
		@BindView(R.id.userName)
		TextView sportName;
		@BindView(R.id.follow)
		CheckBox follow;

		TopicsDataViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}
	}

	public interface TopicFollowListener {
		void onFollowChanged(int position,String id, boolean checked);
	}

}
