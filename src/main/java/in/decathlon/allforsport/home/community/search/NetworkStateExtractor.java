/*
 * Picks the paging network-state LiveData out of a search Listing. The view model switch-maps
 * searchResult through it, so getNetworkStateLiveData reports on the listing for the current query
 * only.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class NetworkStateExtractor implements Function<Listing<SearchFeed>, LiveData<NetworkState>> {

    public static final NetworkStateExtractor INSTANCE = new NetworkStateExtractor();

    public final LiveData<NetworkState> apply(Listing<SearchFeed> it) {
        return it.getNetworkState();
    }
}
