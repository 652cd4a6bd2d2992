/*
 * Extracts the paged-list LiveData from a Listing. initLiveData switchMaps through it to produce
 * homeFeedsPageLiveData, the paged feed items exposed to the view model's observers.
 */
package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;

final class PagedListMapper implements Function<Listing<BaseHomeFeedItem>, LiveData<PagedList<BaseHomeFeedItem>>> {
    public static final PagedListMapper instance = new PagedListMapper();

    PagedListMapper() {
    }

    @Override
    public final LiveData<PagedList<BaseHomeFeedItem>> apply(Listing<BaseHomeFeedItem> listing) {
        return listing.getPagedList();
    }
}
