/*
 * Picks the initial-load status LiveData out of a listing, so switchMap in JuniorExploreViewModel
 * can follow the listing of the current junior.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialLoadStatusSelector implements Function<Listing<EventsData>, LiveData<NetworkState>> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final InitialLoadStatusSelector INSTANCE = new InitialLoadStatusSelector();

    @Override
    public final LiveData<NetworkState> apply(Listing<EventsData> it) {
        return it.getInitialLoadStatus();
    }
}
