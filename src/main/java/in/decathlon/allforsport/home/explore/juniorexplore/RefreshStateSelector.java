/*
 * Picks the refresh-state LiveData out of a listing so that switchMap in JuniorExploreViewModel
 * can follow the current listing.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class RefreshStateSelector implements Function<Listing<EventsData>, LiveData<NetworkState>> {
    /**
     * Holds no state, so this single instance is reused for every call.
     */
    public static final RefreshStateSelector INSTANCE = new RefreshStateSelector();

    @Override
    public final LiveData<NetworkState> apply(Listing<EventsData> it) {
        return it.getRefreshState();
    }
}
