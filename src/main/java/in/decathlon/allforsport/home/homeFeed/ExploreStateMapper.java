/*
 * Maps a HomeFeedDataSource to its getInitialState LiveData, so a switchMap over the factory's
 * source stream follows each newly published source. The view model uses the shared instance to
 * build the explore initial-load stream.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;

final class ExploreStateMapper implements Function<HomeFeedDataSource, LiveData<NetworkState>> {
    public static final ExploreStateMapper instance = new ExploreStateMapper();

    ExploreStateMapper() {
    }

    @Override
    public final MutableLiveData<NetworkState> apply(HomeFeedDataSource homeFeedDataSource) {
        return homeFeedDataSource.getInitialState();
    }
}
