/*
 * Maps a notifications Listing to its initial-load status LiveData, and one shared INSTANCE serves
 * as the function given to Transformations.switchMap on the view model's listing.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialLoadStateMapper implements Function {
    public static final InitialLoadStateMapper INSTANCE = new InitialLoadStateMapper();

    InitialLoadStateMapper() {
    }

    public final LiveData<NetworkState> apply(Listing<Notification> it) {
        return it.getInitialLoadStatus();
    }

    /**
     * Raw bridge for the untyped Function interface; it casts to Listing, so other inputs throw
     * ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return apply((Listing) o);
    }
}
