/*
 * Maps a notifications data source to its initial-state LiveData, letting switchMap on the
 * factory's source stream follow each new source's initial state.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.MutableLiveData;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class NetworkStateFromSourceMapper implements Function {
    public static final NetworkStateFromSourceMapper INSTANCE = new NetworkStateFromSourceMapper();

    NetworkStateFromSourceMapper() {
    }

    public final MutableLiveData<NetworkState> apply(NotificationsDataSource it) {
        return it.getInitialState();
    }

    /**
     * Casting bridge for the raw Function type; an argument that is not a NotificationsDataSource
     * throws ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        return apply((NotificationsDataSource) o);
    }
}
