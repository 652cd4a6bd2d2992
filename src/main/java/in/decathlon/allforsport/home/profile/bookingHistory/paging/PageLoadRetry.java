package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry stored by PageLoadErrorHandler. It reruns loadAfter with the params and callback captured at
 * the failure.
 */
final class PageLoadRetry extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        this.retryLoad();
        return Unit.INSTANCE;
    }

    public final void retryLoad() {
        BookingHistoryDataSource dataSource = this.handler.dataSource;
        dataSource.loadAfter(handler.params, handler.callback);
    }
    final PageLoadErrorHandler handler;

    PageLoadRetry(PageLoadErrorHandler handler) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.handler = handler;
    }
}
