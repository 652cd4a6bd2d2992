/*
 * Maps a HomeFeedDataSource to its getNetworkState LiveData. createHomeFeedResult switchMaps the
 * factory's sources through it, so after an invalidation the Listing's network state comes from
 * the new source instead of the discarded one.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;

final class NetworkStateMapper implements Function<HomeFeedDataSource, LiveData<NetworkState>> {
    public static final NetworkStateMapper instance = new NetworkStateMapper();

    NetworkStateMapper() {
    }

    @Override
    public final MutableLiveData<NetworkState> apply(HomeFeedDataSource homeFeedDataSource) {
        return homeFeedDataSource.getNetworkState();
    }
}
