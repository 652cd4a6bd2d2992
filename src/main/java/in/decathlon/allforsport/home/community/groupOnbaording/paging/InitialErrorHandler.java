/*
 * Handles a failed loadAfter request. It stores a retry that repeats loadAfter with the same
 * params and callback, logs the error through Timber, and posts a failed state to initialState
 * only.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class InitialErrorHandler<T> implements Consumer<Throwable> {
    final GroupDataSource dataSource;
    /**
     * Kept so that the retry can replay the exact request.
     */
    final ItemKeyedDataSource.LoadParams params;
    final ItemKeyedDataSource.LoadCallback callback;

    @Override
    public final void accept(Throwable error) {
        GroupDataSource.setRetryAction(dataSource, new RetryInitialAction(this));
        timber.log.Timber.e(error);
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        // A throwable without a message is reported as "unknown error".
        NetworkState state = companion.failed(message == null ? "unknown error" : message);
        dataSource.getInitialState().postValue(state);
    }

    InitialErrorHandler(GroupDataSource dataSource, ItemKeyedDataSource.LoadParams params,
            ItemKeyedDataSource.LoadCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
