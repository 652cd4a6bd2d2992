/*
 * Gives switchMap in JuniorExploreViewModel a LiveData taken from a junior events data source.
 * Here that is its initial-load state, which becomes the fourth listing argument.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.juniorexplore.datasource.JuniorEventsDataSource;

final class PagedStateMapper implements Function<JuniorEventsDataSource, LiveData<NetworkState>> {
    /**
     * Holds no state, so one shared instance serves every mapping.
     */
    public static final PagedStateMapper INSTANCE = new PagedStateMapper();

    @Override
    public final MutableLiveData<NetworkState> apply(JuniorEventsDataSource it) {
        return it.getInitialLoadState();
    }
}
