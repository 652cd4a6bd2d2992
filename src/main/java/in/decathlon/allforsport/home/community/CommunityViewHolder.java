/*
 * Wraps a community feed row view in the adapter's FeedViewHolder base and keeps that view for
 * callers that read it through getView.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;

public final class CommunityViewHolder extends CommunityFeedAdapter.FeedViewHolder {
	private final View view;

	public final View getView() {
		return this.view;
	}

	public CommunityViewHolder(View view) {
		super(view);
		this.view = view;
	}
}
