/*
 * Feed row holder for a title that keeps the view it was built with, checked as non-null after the
 * superclass receives it, and adds no binding logic.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TitleViewHolder extends CommunityFeedAdapter.FeedViewHolder {
    private final View view;

    public View getView() {
        return this.view;
    }

    public TitleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

}
