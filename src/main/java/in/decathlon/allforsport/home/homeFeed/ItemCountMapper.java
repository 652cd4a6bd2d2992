/*
 * Maps a HomeFeedDataSource to its getPageNumberLive stream. createHomeFeedResult switchMaps the
 * factory's sources through it, so the Listing's page-number LiveData always follows the current
 * source.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;

final class ItemCountMapper implements Function<HomeFeedDataSource, LiveData<Integer>> {
    public static final ItemCountMapper instance = new ItemCountMapper();

    ItemCountMapper() {
    }

    @Override
    public final MutableLiveData<Integer> apply(HomeFeedDataSource homeFeedDataSource) {
        return homeFeedDataSource.getPageNumberLive();
    }
}
