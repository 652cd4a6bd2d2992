/*
 * Handles a failed page load after the first one. It logs the error, stores a retry that repeats
 * the same loadAfter call, and posts a FAILED state to the data source's networkState. It keeps
 * the params and callback of the failing call so AfterLoadRetry can replay them.
 */
package in.decathlon.allforsport.home.explore.paging;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

final class AfterLoadErrorHandler<T> implements Consumer<Throwable> {
    final androidx.paging.ItemKeyedDataSource.LoadCallback $callback;
    final androidx.paging.ItemKeyedDataSource.LoadParams $params;
    final EventsDataSource this$0;

    AfterLoadErrorHandler(EventsDataSource eventsDataSource, androidx.paging.ItemKeyedDataSource.LoadParams params, androidx.paging.ItemKeyedDataSource.LoadCallback callback) {
        this.this$0 = eventsDataSource;
        this.$params = params;
        this.$callback = callback;
    }

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        EventsDataSource.setRetry(this.this$0, new AfterLoadRetry(this));
        // Only networkState changes here. initialState keeps whatever the first load posted.
        MutableLiveData<NetworkState> networkState = this.this$0.getNetworkState();
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        // A null message becomes "unknown err", so the FAILED state always carries a message.
        if (message == null) {
            message = "unknown err";
        }
        networkState.postValue(companion.failed(message));
    }
}
