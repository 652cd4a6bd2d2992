/*
 * Handles a failed first load. It logs the error, stores a retry that repeats loadInitial with the
 * same params and callback, and posts the failure to both initialLoadState and afterLoadState. A
 * null message becomes "unknown error". The Paging callback is not called, so no page is delivered
 * until a retry succeeds.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

final class LoadInitialErrorHandler<T> implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.e(throwable);
        EventsForYouDataSource.setRetryAction(dataSource, new RetryLoadInitialAction(this));
        // The message is wrapped once and read back for each posted state, so both states carry
        // the same text.
        NetworkState error = NetworkState.Companion.failed(throwable.getMessage() == null ? "unknown error" : throwable.getMessage());
        this.dataSource.getInitialLoadState().postValue(NetworkState.Companion.failed(error.getMessage()));
        this.dataSource.getAfterLoadState().postValue(NetworkState.Companion.failed(error.getMessage()));
    }

    LoadInitialErrorHandler(EventsForYouDataSource eventsForYouDataSource, ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = eventsForYouDataSource;
        this.params = params;
        this.callback = callback;
    }

    final ItemKeyedDataSource.LoadInitialCallback callback;
    final EventsForYouDataSource dataSource;
    final ItemKeyedDataSource.LoadInitialParams params;
}
