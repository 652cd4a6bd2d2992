/*
 * Feed view holder that keeps the item view it was built with and hands it back through getView.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;

public final class ItemViewHolder extends CommunityFeedAdapter.FeedViewHolder {
    private final View view;

    public final View getView() {
        return this.view;
    }

    public ItemViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
