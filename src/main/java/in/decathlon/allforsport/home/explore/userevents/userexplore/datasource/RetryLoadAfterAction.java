/*
 * Retry stored after a failed later page. Invoking it calls loadAfter again with the handler's
 * params and callback. pageIndex has not moved since the failure, so the same offset is requested.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryLoadAfterAction extends Lambda<Object> implements Function0<Object> {
    @Override
    public Object invoke() {
        retryLoad();
        return Unit.INSTANCE;
    }

    public final void retryLoad() {
        handler.dataSource.loadAfter(handler.params, handler.callback);
    }

    RetryLoadAfterAction(LoadAfterErrorHandler handler) {
        super(0);
        this.handler = handler;
    }

    final LoadAfterErrorHandler handler;
}
