/*
 * Maps a HomeFeedDataSource to its getInitialState LiveData for switchMap in createHomeFeedResult.
 * It reads the same stream as ExploreStateMapper, so the listing's initial-load state and the
 * explore initial-load state track one source.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;

final class InitialLoadMapper implements Function<HomeFeedDataSource, LiveData<NetworkState>> {
    public static final InitialLoadMapper instance = new InitialLoadMapper();

    InitialLoadMapper() {
    }

    @Override
    public final MutableLiveData<NetworkState> apply(HomeFeedDataSource homeFeedDataSource) {
        return homeFeedDataSource.getInitialState();
    }
}
