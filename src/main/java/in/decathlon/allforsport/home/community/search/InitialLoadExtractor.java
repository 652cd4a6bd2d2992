/*
 * Maps a search data source to its initial-load state LiveData. Transformations.switchMap uses it
 * so that, when the factory publishes a new source after invalidation, observers move to that
 * source's state.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialLoadExtractor implements Function<SearchFeedDataSource, LiveData<NetworkState>> {

    public static final InitialLoadExtractor INSTANCE = new InitialLoadExtractor();

    public final MutableLiveData<NetworkState> apply(final SearchFeedDataSource searchFeedDataSource) {
        return searchFeedDataSource.getInitialLoad();
    }
}
