package in.decathlon.allforsport.home.explore.juniorexplore;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import e.r.j_2;

import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.Listing;

/**
 * Gives a listing's paged list, so the page feed switches whenever a new junior's listing appears.
 */
final class PagedListSelector implements Function<Listing<EventsData>, LiveData<j_2<EventsData>>> {
    public static final PagedListSelector INSTANCE = new PagedListSelector();

    @Override
    public final LiveData<j_2<EventsData>> apply(Listing<EventsData> it) {
        return it.getPagedList();
    }
}
