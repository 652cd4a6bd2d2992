/*
 * Returns a FeedDataSource's pagination-state LiveData. buildFeedListing passes it through
 * switchMap as the listing's initial-load data, so it follows the newest data source.
 */
package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.home.community.feed.FeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class PagerInitialLoadMapper implements Function {
    public static final PagerInitialLoadMapper INSTANCE = new PagerInitialLoadMapper();
    public final MutableLiveData<NetworkState> apply(FeedDataSource it) {
        return it.getPaginationState();
    }

    @Override
    public Object apply(Object o) {
        return apply((FeedDataSource)o);
    }
}
