/*
 * Retry stored after a failed first load. Invoking it runs loadInitial again with the original
 * params and callback, which resets the page index and cancels any pending initial request.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RetryLoadInitialAction extends Lambda<Object> implements Function0<Object> {
    @Override
    public Object invoke() {
        retryLoadInitial();
        return Unit.INSTANCE;
    }

    public final void retryLoadInitial() {
        handler.dataSource.loadInitial(handler.params, handler.callback);
    }


    RetryLoadInitialAction(LoadInitialErrorHandler handler) {
        super(0);
        this.handler = handler;
    }

    final LoadInitialErrorHandler handler;
}
