/*
 * Wraps a Kotlin Function0 as a Runnable so it can be given to an executor; run invokes it and
 * discards the result.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

final class RetryRunnable implements Runnable {
    final kotlin.jvm.functions.Function0 function;

    RetryRunnable(kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
