package in.decathlon.allforsport.home.explore.paging;

import j.a0;
import j.i0.d.l_2;

/**
 * Retry action that reruns n with the original params and callback. n resets page to 0 first.
 */
final class InitialLoadRetry extends l_2 implements j.i0.c.a {
    final InitialLoadErrorHandler this$0;

    InitialLoadRetry(InitialLoadErrorHandler initialLoadErrorHandler) {
        super(0);
        this.this$0 = initialLoadErrorHandler;
    }

    @Override
    public Object invoke() {
        retryLoad();
        return a0.a;
    }

    public final void retryLoad() {
        this.this$0.this$0.n(this.this$0.$params, this.this$0.$callback);
    }
}
