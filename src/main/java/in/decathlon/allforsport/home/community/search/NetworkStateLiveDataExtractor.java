/*
 * Maps a search data source to its network-state LiveData. Switch-mapping the factory's source
 * LiveData through it keeps a listing's network state attached to whichever data source is current
 * after each invalidation.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class NetworkStateLiveDataExtractor implements Function<SearchFeedDataSource, LiveData<NetworkState>> {

    public static final NetworkStateLiveDataExtractor INSTANCE = new NetworkStateLiveDataExtractor();

    public final MutableLiveData<NetworkState> apply(final SearchFeedDataSource searchFeedDataSource) {
        return searchFeedDataSource.getNetworkState();
    }
}
