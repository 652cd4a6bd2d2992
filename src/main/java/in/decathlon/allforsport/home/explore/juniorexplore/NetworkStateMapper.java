/*
 * Hands switchMap in JuniorExploreViewModel the network-state LiveData of a junior events data
 * source, which becomes the third listing argument.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.juniorexplore.datasource.JuniorEventsDataSource;

final class NetworkStateMapper implements Function<JuniorEventsDataSource, LiveData<NetworkState>> {
    /**
     * Holds no state, so this single instance is reused for every mapping.
     */
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    @Override
    public final MutableLiveData<NetworkState> apply(JuniorEventsDataSource it) {
        return it.getNetworkState();
    }
}
