/*
 * Returns a Listing's initial-load status. The view model's switchMap uses it so
 * getInitialLoadStatus follows whichever listing feedResult last produced.
 */
package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class ListingInitialLoadMapper implements Function {
    public static final ListingInitialLoadMapper INSTANCE = new ListingInitialLoadMapper();
    public final LiveData<NetworkState> apply(Listing<CommunityListItem> it) {
        return it.getInitialLoadStatus();
    }

    @Override
    public Object apply(Object o) {
        return apply((Listing)o);
    }
}
