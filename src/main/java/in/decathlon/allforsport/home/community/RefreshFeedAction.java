/*
 * Kotlin zero-argument function stored as a Listing's refresh action. Invoking it invalidates the
 * factory's current FeedDataSource, which makes the paging library request a new data source and
 * build a fresh PagedList. When no data source exists yet, invoking it does nothing.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.home.community.paging.CommunityDataSourceFactory;
import in.decathlon.allforsport.home.community.feed.FeedDataSource;

import kotlin.jvm.functions.Function0;

final class RefreshFeedAction extends kotlin.jvm.internal.Lambda implements Function0 {

    final CommunityDataSourceFactory dataSourceFactory;

    RefreshFeedAction(CommunityDataSourceFactory dataSourceFactory) {
        // The Lambda superclass takes the function's arity, which is 0 here.
        super(0);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Object invoke() {
        this.invalidateDataSource();
        return kotlin.Unit.INSTANCE;
    }

    // Invalidates the current data source so the feed reloads
    public final void invalidateDataSource() {
        // The current value is read when the action runs, not when it is created, so refresh
        // always reaches the newest data source.
        androidx.paging.DataSource it = ((FeedDataSource) this.dataSourceFactory.getDataSourceLiveData().getValue());
        if (it != null) {
            it.invalidate();
        }

    }
}
