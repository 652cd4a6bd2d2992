/*
 * Handles a failed page request from loadAfter. After logging through Timber, it saves a
 * PageLoadRetry holding the LoadParams and LoadCallback of the failed call, so retry() reruns that
 * page at the unchanged pageIndex offset.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.functions.Function0;

import timber.log.Timber;

/**
 * Error consumer for the page loads in loadAfter. It stores a retry of loadAfter and puts the
 * error into both initialState and rangeState.
 */
final class PageLoadErrorHandler<T> implements Consumer<Throwable> {
    PageLoadErrorHandler(BookingHistoryDataSource dataSource, ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
    final BookingHistoryDataSource dataSource;
    final ItemKeyedDataSource.LoadParams params;
    final ItemKeyedDataSource.LoadCallback callback;

    @Override
    public final void accept(Throwable e) {
        Timber.e((Throwable)e);
        // This replaces any action stored earlier, so only the latest failure is retried.
        BookingHistoryDataSource.setRetryAction(this.dataSource, (Function0)(new PageLoadRetry(this)));
        NetworkState.Factory factory = NetworkState.Companion;
        String msg = e.getMessage();
        // A throwable without a message still yields a readable failed state.
        if (msg == null) {
            msg = "unknown error";
        }

        NetworkState errorState = factory.failed(msg);
        this.dataSource.getInitialState().postValue(errorState);
        this.dataSource.getRangeState().postValue(errorState);
    }
}
