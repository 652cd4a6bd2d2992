/*
 * Handles a failed loadInitial. It stores a retry that runs loadInitial again with the saved
 * params and callback, logs the error, and posts the same failed state to both initialState and
 * networkState.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class RangeErrorHandler<T> implements Consumer<Throwable> {
    final GroupDataSource dataSource;
    final ItemKeyedDataSource.LoadInitialParams params;
    final ItemKeyedDataSource.LoadInitialCallback callback;

    @Override
    public final void accept(Throwable error) {
        // The installed retry re-runs the whole chain, starting from reading the user info.
        GroupDataSource.setRetryAction(dataSource, new RetryRangeAction(this));
        timber.log.Timber.e(error);
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        NetworkState state = companion.failed(message == null ? "unknown error" : message);
        dataSource.getInitialState().postValue(state);
        dataSource.getNetworkState().postValue(state);
    }

    RangeErrorHandler(GroupDataSource dataSource, ItemKeyedDataSource.LoadInitialParams params,
            ItemKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
