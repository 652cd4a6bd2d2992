/*
 * A Kotlin no-argument function, handed to a Listing, that calls retry on the factory's current
 * data source. Unlike the refresh action, it keeps that source in place rather than invalidating
 * it. If no source has been created yet, the call does nothing.
 */
package in.decathlon.allforsport.home.community.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSource;
import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSourceFactory;

final class RetryAction extends Lambda<Unit> implements Function0<Unit> {
    final SearchFeedDataSourceFactory dataSourceFactory;

    public final void retry() {
        SearchFeedDataSource dataSource = dataSourceFactory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.retry();
        }
    }

    @Override
    public Unit invoke() {
        retry();
        return Unit.INSTANCE;
    }

    RetryAction(SearchFeedDataSourceFactory dataSourceFactory) {
        super(0);
        this.dataSourceFactory = dataSourceFactory;
    }
}
