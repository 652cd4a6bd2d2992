package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.home.explore.model.NetworkState;

import kotlin.jvm.functions.Function0;

import q.a.a;

/**
 * Error consumer for loadInitial. It stores a retry of loadInitial and puts the same error into
 * both initialState and rangeState.
 */
final class RangeLoadErrorHandler<T> implements Consumer<Throwable> {
    final BookingHistoryDataSource dataSource;
    final ItemKeyedDataSource.LoadInitialParams params;
    final ItemKeyedDataSource.LoadInitialCallback callback;

    @Override
    public final void accept(Throwable e) {
        a.c((Throwable)e);
        BookingHistoryDataSource.setRetryAction$p(this.dataSource, (Function0)(new RangeLoadRetry(this)));
        NetworkState.Factory factory = NetworkState.FACTORY;
        String msg = e.getMessage();
        // A throwable without a message falls back to "unknown error".
        if (msg == null) {
            msg = "unknown error";
        }

        NetworkState errorState = factory.error(msg);
        this.dataSource.getInitialState().k(errorState);
        this.dataSource.getRangeState().k(errorState);
    }

    RangeLoadErrorHandler(BookingHistoryDataSource dataSource, ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }
}
