/*
 * Zero-argument function stored as a GroupDataSource retry action. Invoking it calls loadInitial
 * on the handler's source with the saved initial params and callback, then returns Unit.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryRangeAction extends Lambda implements Function0 {
    final RangeErrorHandler handler;

    @Override
    public Object invoke() {
        retryLoad();
        return Unit.INSTANCE;
    }

    public final void retryLoad() {
        RangeErrorHandler errorHandler = handler;
        errorHandler.dataSource.loadInitial(errorHandler.params, errorHandler.callback);
    }

    RetryRangeAction(RangeErrorHandler handler) {
        super(0);
        this.handler = handler;
    }
}
