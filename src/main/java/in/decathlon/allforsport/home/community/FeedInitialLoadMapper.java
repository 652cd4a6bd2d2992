package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;

import in.decathlon.allforsport.home.community.paging.FeedDataSource;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

/**
 * Used with switchMap so the initial-load state follows whichever data source the factory
 * currently holds.
 */
final class FeedInitialLoadMapper implements Function {
    public static final FeedInitialLoadMapper INSTANCE = new FeedInitialLoadMapper();
    public final androidx.lifecycle.u<NetworkState> apply(FeedDataSource it) {
        return it.getInitialLoad();
    }

    @Override
    public Object apply(Object o) {
        return apply((FeedDataSource)o);
    }
}
