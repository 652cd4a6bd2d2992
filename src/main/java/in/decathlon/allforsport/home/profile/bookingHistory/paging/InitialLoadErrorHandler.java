/*
 * Error consumer for the initial page requests made by BookingHistoryDataSource.loadInitial. It
 * logs the throwable and stores an InitialLoadRetry holding the same params and callback, so
 * retry() can rerun the first page. It then posts one failed state to both initialState and
 * rangeState, built from the exception message, or from "unknown error" when the exception has
 * none.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.functions.Function0;

import timber.log.Timber;

final class InitialLoadErrorHandler<T> implements Consumer<Throwable> {
    final BookingHistoryDataSource dataSource;
    final ItemKeyedDataSource.LoadInitialParams params;
    final ItemKeyedDataSource.LoadInitialCallback callback;

    @Override
    public final void accept(Throwable e) {
        Timber.e((Throwable)e);
        BookingHistoryDataSource.setRetryAction(this.dataSource, (Function0)(new InitialLoadRetry(this)));
        NetworkState.Factory factory = NetworkState.Companion;
        String msg = e.getMessage();
        if (msg == null) {
            msg = "unknown error";
        }

        NetworkState errorState = factory.failed(msg);
        this.dataSource.getInitialState().postValue(errorState);
        this.dataSource.getRangeState().postValue(errorState);
    }

    InitialLoadErrorHandler(BookingHistoryDataSource dataSource, ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
