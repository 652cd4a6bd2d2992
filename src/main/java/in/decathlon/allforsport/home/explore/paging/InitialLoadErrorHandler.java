/*
 * Handles a failed first-page load. It logs the error, stores a retry that reruns loadInitial with
 * the same params and callback, and posts one FAILED state to both networkState and initialState.
 * The error message is carried, with "unknown error" when the message is null.
 */
package in.decathlon.allforsport.home.explore.paging;

import io.reactivex.functions.Consumer;

final class InitialLoadErrorHandler<T> implements Consumer<Throwable> {
    final androidx.paging.ItemKeyedDataSource.LoadInitialCallback $callback;
    final androidx.paging.ItemKeyedDataSource.LoadInitialParams $params;
    final EventsDataSource this$0;

    InitialLoadErrorHandler(EventsDataSource eventsDataSource, androidx.paging.ItemKeyedDataSource.LoadInitialParams params, androidx.paging.ItemKeyedDataSource.LoadInitialCallback callback) {
        this.this$0 = eventsDataSource;
        this.$params = params;
        this.$callback = callback;
    }

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        EventsDataSource.setRetry(this.this$0, new InitialLoadRetry(this));
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        if (message == null) {
            message = "unknown error";
        }
        // The same instance goes to both LiveData, so observers of either see equal states.
        NetworkState failed = companion.failed(message);
        this.this$0.getNetworkState().postValue(failed);
        this.this$0.getInitialState().postValue(failed);
    }
}
