package in.decathlon.allforsport.home.explore.paging;

import androidx.lifecycle.u;

import i.b.w.d_2;

/**
 * Error path of l. It stores a retry that repeats l with the same params and callback, then
 * reports failure on networkState only. initialState is left unchanged.
 */
final class AfterLoadErrorHandler<T> implements d_2<Throwable> {
    final e.r.e_2.a $callback;
    final e.r.e_2.f_2 $params;
    final EventsDataSource this$0;

    AfterLoadErrorHandler(EventsDataSource eventsDataSource, e.r.e_2.f_2 params, e.r.e_2.a callback) {
        this.this$0 = eventsDataSource;
        this.$params = params;
        this.$callback = callback;
    }

    @Override
    public final void d(Throwable error) {
        q.a.a.c(error);
        EventsDataSource.setRetry(this.this$0, new AfterLoadRetry(this));
        u<NetworkState> networkState = this.this$0.getNetworkState();
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        // A null exception message is reported as "unknown err".
        if (message == null) {
            message = "unknown err";
        }
        networkState.k(companion.failed(message));
    }
}
