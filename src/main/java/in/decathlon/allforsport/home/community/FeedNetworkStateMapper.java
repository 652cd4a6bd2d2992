package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.paging.FeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

/**
 * Used with switchMap so the network state follows whichever data source the factory currently
 * holds.
 */
final class FeedNetworkStateMapper implements Function {
    public static final FeedNetworkStateMapper INSTANCE = new FeedNetworkStateMapper();
    public final androidx.lifecycle.u<NetworkState> apply(FeedDataSource it) {
        return it.getNetworkState();
    }

    @Override
    public Object apply(Object o) {
        return apply((FeedDataSource)o);
    }
}
