/*
 * Feed row holder that mirrors paging progress: bindState looks up the spinner inside the held
 * view and shows it only while the given NetworkState reports LoadState.RUNNING.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;
import android.widget.ProgressBar;

import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingViewHolder extends CommunityFeedAdapter.FeedViewHolder {
    private final View view;

    public final void bindState(NetworkState networkState) {
        Intrinsics.checkNotNullParameter(networkState, "networkState");
        ProgressBar progressBar = (ProgressBar)this.view.findViewById(ResourceIds.spinnerProgressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "view.spinnerProgressBar");
        // Every status other than RUNNING maps to GONE, which also removes the spinner from layout
        // rather than just hiding it.
        progressBar.setVisibility(this.toVisibility(networkState.getStatus() == LoadState.RUNNING));
    }

    private final int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public LoadingViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }


}
