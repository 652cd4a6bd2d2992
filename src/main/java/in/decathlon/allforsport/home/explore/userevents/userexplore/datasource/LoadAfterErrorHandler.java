package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

/**
 * Handles a failed page load. It stores a retry for the same page and reports the error on
 * afterLoadState, which the list's footer shows; the initial state, which would hide the loaded
 * list, is left unchanged. A null message becomes "unknown error". The callback is not called.
 */
final class LoadAfterErrorHandler<T> implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable throwable) {
        timber.log.Timber.e(throwable);
        EventsForYouDataSource.setRetryAction(dataSource, new RetryLoadAfterAction(this));
        dataSource.getAfterLoadState().postValue(NetworkState.Companion.failed(throwable.getMessage() == null ? "unknown error" : throwable.getMessage()));
    }

    LoadAfterErrorHandler(EventsForYouDataSource eventsForYouDataSource, ItemKeyedDataSource.LoadParams loadParams, ItemKeyedDataSource.LoadCallback loadCallback) {
        this.dataSource = eventsForYouDataSource;
        this.params = loadParams;
        this.callback = loadCallback;
    }

    final ItemKeyedDataSource.LoadCallback callback;
    final EventsForYouDataSource dataSource;
    final ItemKeyedDataSource.LoadParams params;
}
