package in.decathlon.allforsport.home.explore.paging;

import i.b.w.d_2;

/**
 * Error path of n. It stores a retry that repeats n, then sets the same failed state on both
 * networkState and initialState.
 */
final class InitialLoadErrorHandler<T> implements d_2<Throwable> {
    final e.r.e_2.c $callback;
    final e.r.e_2.e_3 $params;
    final EventsDataSource this$0;

    InitialLoadErrorHandler(EventsDataSource eventsDataSource, e.r.e_2.e_3 params, e.r.e_2.c callback) {
        this.this$0 = eventsDataSource;
        this.$params = params;
        this.$callback = callback;
    }

    @Override
    public final void d(Throwable error) {
        q.a.a.c(error);
        EventsDataSource.setRetry(this.this$0, new InitialLoadRetry(this));
        NetworkState.Factory companion = NetworkState.Companion;
        String message = error.getMessage();
        // A null exception message is reported as "unknown error".
        if (message == null) {
            message = "unknown error";
        }
        NetworkState failed = companion.failed(message);
        this.this$0.getNetworkState().k(failed);
        this.this$0.getInitialState().k(failed);
    }
}
