/*
 * Hands Transformations.switchMap in JuniorExploreViewModel the initial-load state LiveData of a
 * junior events data source, so the feed follows whichever source is current.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.juniorexplore.datasource.JuniorEventsDataSource;

final class InitialLoadStateMapper implements Function<JuniorEventsDataSource, LiveData<NetworkState>> {
    /**
     * Holds no state, so this one instance serves every switchMap call.
     */
    public static final InitialLoadStateMapper INSTANCE = new InitialLoadStateMapper();

    @Override
    public final MutableLiveData<NetworkState> apply(JuniorEventsDataSource it) {
        return it.getInitialLoadState();
    }
}
