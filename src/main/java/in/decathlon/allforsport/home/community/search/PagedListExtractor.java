/*
 * Picks the paged-list LiveData out of a search Listing. The view model switch-maps searchResult
 * through it, so observers receive pages from the listing built for the latest query.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.home.explore.paging.Listing;

final class PagedListExtractor implements Function<Listing<SearchFeed>, LiveData<PagedList<SearchFeed>>> {

    public static final PagedListExtractor INSTANCE = new PagedListExtractor();

    public final LiveData<PagedList<SearchFeed>> apply(Listing<SearchFeed> it) {
        return it.getPagedList();
    }
}
