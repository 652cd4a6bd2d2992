/*
 * Adapts a stored retry action to Runnable so retry() can run it on an executor thread.
 */
package in.decathlon.allforsport.home.explore.paging;

final class RetryRunnable implements Runnable {
    final kotlin.jvm.functions.Function0 $it;

    RetryRunnable(kotlin.jvm.functions.Function0 retry) {
        this.$it = retry;
    }

    @Override
    public final void run() {
        this.$it.invoke();
    }
}
