/*
 * Maps a notifications Listing to its initial-load status LiveData, which the view model uses
 * through switchMap to derive its initialLoadState stream.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class NetworkStateMapper implements Function {
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    NetworkStateMapper() {
    }

    public final LiveData<NetworkState> apply(Listing<Notification> it) {
        return it.getInitialLoadStatus();
    }

    /**
     * Untyped entry point that casts to Listing before delegating, so other inputs throw
     * ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return apply((Listing) o);
    }
}
