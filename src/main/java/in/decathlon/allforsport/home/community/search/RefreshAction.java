/*
 * A Kotlin no-argument function, handed to a Listing, that refreshes search results by
 * invalidating the factory's current data source. Invalidation makes the paged list take a fresh
 * source from the same factory and load again. If no source has been created yet, it does nothing.
 */
package in.decathlon.allforsport.home.community.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.paging.DataSource;

import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSourceFactory;

final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    final SearchFeedDataSourceFactory dataSourceFactory;

    public final void refresh() {
        DataSource dataSource = dataSourceFactory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    @Override
    public Unit invoke() {
        refresh();
        return Unit.INSTANCE;
    }

    RefreshAction(SearchFeedDataSourceFactory dataSourceFactory) {
        super(0);
        this.dataSourceFactory = dataSourceFactory;
    }
}
