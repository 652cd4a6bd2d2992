/*
 * Maps a search data source to its initial-load state LiveData. The view model switch-maps the
 * factory's source LiveData through it to build a listing's refresh state, which therefore follows
 * the current source's initial load.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialLoadLiveDataExtractor implements Function<SearchFeedDataSource, LiveData<NetworkState>> {

    public static final InitialLoadLiveDataExtractor INSTANCE = new InitialLoadLiveDataExtractor();

    public final MutableLiveData<NetworkState> apply(final SearchFeedDataSource searchFeedDataSource) {
        return searchFeedDataSource.getInitialLoad();
    }
}
