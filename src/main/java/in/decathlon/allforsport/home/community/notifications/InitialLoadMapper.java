/*
 * Adapts a notifications data source to the network-state LiveData it exposes, so a LiveData
 * switchMap can follow whichever source is current.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.MutableLiveData;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialLoadMapper implements Function {
    public static final InitialLoadMapper INSTANCE = new InitialLoadMapper();

    InitialLoadMapper() {
    }

    public final MutableLiveData<NetworkState> apply(NotificationsDataSource it) {
        return it.getNetworkState();
    }

    /**
     * The untyped apply casts its argument, so any input that is not a NotificationsDataSource
     * fails with ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return apply((NotificationsDataSource) o);
    }
}
