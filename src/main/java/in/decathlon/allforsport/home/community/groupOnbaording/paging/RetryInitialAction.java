/*
 * Zero-argument function stored as a GroupDataSource retry action. Invoking it calls loadAfter on
 * the handler's source with the saved params and callback, then returns Unit.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryInitialAction extends Lambda implements Function0 {
    final InitialErrorHandler handler;

    @Override
    public Object invoke() {
        retryLoad();
        return Unit.INSTANCE;
    }

    public final void retryLoad() {
        InitialErrorHandler errorHandler = handler;
        errorHandler.dataSource.loadAfter(errorHandler.params, errorHandler.callback);
    }

    RetryInitialAction(InitialErrorHandler handler) {
        super(0);
        this.handler = handler;
    }
}
