/*
 * Returns a Listing's PagedList LiveData. The view model's switchMap uses it so the screen's paged
 * list follows whichever listing feedResult last produced.
 */
package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import in.decathlon.allforsport.home.explore.paging.Listing;

final class PagedListMapper implements Function {
    public static final PagedListMapper INSTANCE = new PagedListMapper();
    public final LiveData<androidx.paging.PagedList<CommunityListItem>> apply(Listing<CommunityListItem> it) {
        return it.getPagedList();
    }

    @Override
    public Object apply(Object o) {
        return apply((Listing)o);
    }
}
