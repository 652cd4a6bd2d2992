/*
 * Kotlin zero-argument function stored as a Listing's retry action. Unlike refresh, it keeps the
 * current FeedDataSource and asks it to retry its last load. When the factory holds no data source
 * yet, invoking it does nothing.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.home.community.paging.CommunityDataSourceFactory;
import in.decathlon.allforsport.home.community.feed.FeedDataSource;

import kotlin.jvm.functions.Function0;

final class RetryFeedAction extends kotlin.jvm.internal.Lambda implements Function0 {

    final CommunityDataSourceFactory dataSourceFactory;

    RetryFeedAction(CommunityDataSourceFactory dataSourceFactory) {
        // The Lambda superclass takes the function's arity, which is 0 here.
        super(0);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Object invoke() {
        this.retryDataSource();
        return kotlin.Unit.INSTANCE;
    }

    // Retries the last failed load of the current data source, if any
    public final void retryDataSource() {
        // The current value is read when the action runs, so a retry after a refresh reaches the
        // newest data source.
        FeedDataSource it = ((FeedDataSource) this.dataSourceFactory.getDataSourceLiveData().getValue());
        if (it != null) {
            it.retryLastLoad();
        }

    }
}
