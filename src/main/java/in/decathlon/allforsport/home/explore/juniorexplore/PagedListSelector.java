/*
 * Picks the paged list out of a listing, so that JuniorExploreViewModel's switchMap exposes only
 * the pages of the current junior.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import androidx.paging.PagedList;

import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.Listing;

final class PagedListSelector implements Function<Listing<EventsData>, LiveData<PagedList<EventsData>>> {
    /**
     * Holds no state, so this single instance is reused for every call.
     */
    public static final PagedListSelector INSTANCE = new PagedListSelector();

    @Override
    public final LiveData<PagedList<EventsData>> apply(Listing<EventsData> it) {
        return it.getPagedList();
    }
}
