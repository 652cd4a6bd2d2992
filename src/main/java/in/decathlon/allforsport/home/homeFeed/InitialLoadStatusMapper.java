/*
 * Extracts the initial-load status LiveData from a Listing. initLiveData switchMaps the view
 * model's listing LiveData through it to produce initialLoadStateLiveDataFeed, which changes only
 * if a different Listing is published.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;

final class InitialLoadStatusMapper implements Function<Listing<BaseHomeFeedItem>, LiveData<NetworkState>> {
    public static final InitialLoadStatusMapper instance = new InitialLoadStatusMapper();

    InitialLoadStatusMapper() {
    }

    @Override
    public final LiveData<NetworkState> apply(Listing<BaseHomeFeedItem> listing) {
        return listing.getInitialLoadStatus();
    }
}
