/*
 * Picks the refresh-state LiveData out of a search Listing, for use with
 * Transformations.switchMap, so that the state follows whichever listing the latest query
 * produced.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class RefreshStateExtractor implements Function<Listing<SearchFeed>, LiveData<NetworkState>> {

    public static final RefreshStateExtractor INSTANCE = new RefreshStateExtractor();

    public final LiveData<NetworkState> apply(Listing<SearchFeed> it) {
        return it.getRefreshState();
    }
}
