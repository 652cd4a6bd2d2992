/*
 * Retry action stored by AfterLoadErrorHandler. Invoking it calls loadAfter again on the same data
 * source, with the params and callback of the failed request, and returns Unit.
 */
package in.decathlon.allforsport.home.explore.paging;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class AfterLoadRetry extends Lambda implements kotlin.jvm.functions.Function0 {
    final AfterLoadErrorHandler this$0;

    AfterLoadRetry(AfterLoadErrorHandler afterLoadErrorHandler) {
        super(0);
        this.this$0 = afterLoadErrorHandler;
    }

    @Override
    public Object invoke() {
        retryLoad();
        return kotlin.Unit.INSTANCE;
    }

    public final void retryLoad() {
        this.this$0.this$0.loadAfter(this.this$0.$params, this.this$0.$callback);
    }
}
