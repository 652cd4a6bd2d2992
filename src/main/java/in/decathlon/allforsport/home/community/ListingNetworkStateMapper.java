/*
 * Returns a Listing's network state. The view model's switchMap uses it so getNetworkState follows
 * whichever listing feedResult last produced.
 */
package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class ListingNetworkStateMapper implements Function {
    public static final ListingNetworkStateMapper INSTANCE = new ListingNetworkStateMapper();
    public final LiveData<NetworkState> apply(Listing<CommunityListItem> it) {
        return it.getNetworkState();
    }

    @Override
    public Object apply(Object o) {
        return apply((Listing)o);
    }
}
