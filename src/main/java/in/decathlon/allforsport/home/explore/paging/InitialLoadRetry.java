/*
 * Retry action stored by InitialLoadErrorHandler. Invoking it reruns loadInitial on the owning
 * data source, with the params and callback of the failed first load, and returns Unit.
 */
package in.decathlon.allforsport.home.explore.paging;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class InitialLoadRetry extends Lambda implements kotlin.jvm.functions.Function0 {
    final InitialLoadErrorHandler this$0;

    InitialLoadRetry(InitialLoadErrorHandler initialLoadErrorHandler) {
        super(0);
        this.this$0 = initialLoadErrorHandler;
    }

    @Override
    public Object invoke() {
        retryLoad();
        return kotlin.Unit.INSTANCE;
    }

    public final void retryLoad() {
        this.this$0.this$0.loadInitial(this.this$0.$params, this.this$0.$callback);
    }
}
