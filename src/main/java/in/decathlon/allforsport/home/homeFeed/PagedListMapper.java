package in.decathlon.allforsport.home.homeFeed;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import e.r.j_2;

import in.decathlon.allforsport.home.explore.model.Listing;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;

/**
 * Stateless shared mapper for switchMap; unwraps the paged list LiveData from a listing.
 */
final class PagedListMapper implements Function<Listing<BaseHomeFeedItem>, LiveData<j_2<BaseHomeFeedItem>>> {
    public static final PagedListMapper instance = new PagedListMapper();

    PagedListMapper() {
    }

    @Override
    public final LiveData<j_2<BaseHomeFeedItem>> apply(Listing<BaseHomeFeedItem> listing) {
        return listing.getPagedList();
    }
}
