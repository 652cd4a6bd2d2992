package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import e.r.ItemKeyedDataSource;

import i.b.w.Consumer;

import in.decathlon.allforsport.home.explore.model.NetworkState;

/**
 * Handles failures anywhere in the loadInitial chain, including the user-info step and the sports
 * step.
 */
final class RangeErrorHandler<T> implements Consumer<Throwable> {
    final GroupDataSource dataSource;
    final ItemKeyedDataSource.LoadInitialParams params;
    final ItemKeyedDataSource.LoadInitialCallback callback;

    @Override
    public final void accept(Throwable error) {
        // The retry reruns loadInitial from the user-info step with the original params and
        // callback.
        GroupDataSource.setRetryAction(dataSource, new RetryRangeAction(this));
        q.a.a.c(error);
        NetworkState.Companion companion = NetworkState.Companion;
        String message = error.getMessage();
        NetworkState state = companion.error(message == null ? "unknown error" : message);
        dataSource.getInitialState().k(state);
        // Both states get the error, matching loadInitial, which set both to LOADING.
        dataSource.getNetworkState().k(state);
    }

    RangeErrorHandler(GroupDataSource dataSource, ItemKeyedDataSource.LoadInitialParams params,
            ItemKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
