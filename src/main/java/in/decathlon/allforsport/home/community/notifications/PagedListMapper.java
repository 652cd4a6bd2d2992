/*
 * Projects a notifications Listing onto its paged-list LiveData; the view model's pagedList stream
 * is a switchMap through this shared INSTANCE.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;
import androidx.paging.PagedList;

import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.Listing;

final class PagedListMapper implements Function {
    public static final PagedListMapper INSTANCE = new PagedListMapper();

    PagedListMapper() {
    }

    public final LiveData<PagedList<Notification>> apply(Listing<Notification> it) {
        return it.getPagedList();
    }

    /**
     * Casts to Listing and delegates; any other input throws ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return apply((Listing) o);
    }
}
