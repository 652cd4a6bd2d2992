package in.decathlon.allforsport.home.explore.paging;

import j.a0;
import j.i0.d.l_2;

/**
 * Retry action that calls l again with the params and callback captured by the error handler.
 */
final class AfterLoadRetry extends l_2 implements j.i0.c.a {
    final AfterLoadErrorHandler this$0;

    AfterLoadRetry(AfterLoadErrorHandler afterLoadErrorHandler) {
        super(0);
        this.this$0 = afterLoadErrorHandler;
    }

    @Override
    public Object invoke() {
        retryLoad();
        return a0.a;
    }

    public final void retryLoad() {
        this.this$0.this$0.l(this.this$0.$params, this.this$0.$callback);
    }
}
