package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry stored by InitialLoadErrorHandler. It reruns loadInitial with the captured params and
 * callback, starting from offset 0 again.
 */
final class InitialLoadRetry extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        this.retryLoad();
        return Unit.INSTANCE;
    }

    public final void retryLoad() {
        BookingHistoryDataSource dataSource = this.handler.dataSource;
        dataSource.loadInitial(handler.params, handler.callback);
    }
    final InitialLoadErrorHandler handler;

    InitialLoadRetry(InitialLoadErrorHandler handler) {
        super(0);
        this.handler = handler;
    }
}
