/*
 * Extracts the network-state LiveData from a Listing. initLiveData switchMaps the listing LiveData
 * through it to produce networkStateLiveDataFeed, which follows whichever Listing the view model
 * holds.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;

final class NetworkStateLiveDataMapper implements Function<Listing<BaseHomeFeedItem>, LiveData<NetworkState>> {
    public static final NetworkStateLiveDataMapper instance = new NetworkStateLiveDataMapper();

    NetworkStateLiveDataMapper() {
    }

    @Override
    public final LiveData<NetworkState> apply(Listing<BaseHomeFeedItem> listing) {
        return listing.getNetworkState();
    }
}
