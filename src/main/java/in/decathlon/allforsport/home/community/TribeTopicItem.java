/*
 * Holds one community list entry for a tribe topic. Its title, subtitle, user and section are
 * fixed at construction, while expanded, tags, position and followed can be changed later through
 * setters. DIFF_CALLBACK2 lets DiffUtil match entries by the base class key.
 */
package in.decathlon.allforsport.home.community;

import androidx.recyclerview.widget.DiffUtil;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;

import java.util.ArrayList;

public class TribeTopicItem extends CommunityListItem {


	private final String title;
	private final String subtitle;
	private final User user;

	private boolean expanded;
	/**
	 * Null until setTags is called.
	 */
	private ArrayList<String> tags;
	/**
	 * Starts at 0 and changes only through setPosition.
	 */
	private int position;
	private boolean followed;

	private final CommunityPost section;
	public static DiffUtil.ItemCallback<TribeTopicItem> DIFF_CALLBACK2 = new DiffUtil.ItemCallback<TribeTopicItem>() {
		@Override
		public boolean areItemsTheSame(TribeTopicItem oldItem, TribeTopicItem newItem) {
			// Two entries are the same item when their keys are equal; a null key on the old item
			// would throw here.
			return oldItem.getKey().equals(newItem.getKey());
		}

		@Override
		public boolean areContentsTheSame(TribeTopicItem oldItem, TribeTopicItem newItem) {
			// Always false, so every entry matched by key counts as changed and is rebound
			// whenever a new list is diffed.
			return false;
		}
	};

	public TribeTopicItem(String type, CommunityPost section, String title, String subtitle, User user) {
		super(104, type);
		this.section = section;
		this.title = title;
		this.user = user;
		this.subtitle=subtitle;
	}


	public String getLabel() {
		return this.title;
	}

	public void onPositionChanged(int position) {
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public int getPosition() {
		return position;
	}

	public CommunityPost getSection() {
		return this.section;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public User getUser() {
		return this.user;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public boolean isFollowed() {
		return this.followed;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
}
