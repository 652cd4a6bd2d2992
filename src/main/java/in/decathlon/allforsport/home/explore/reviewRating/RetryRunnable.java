package in.decathlon.allforsport.home.explore.reviewRating;

/**
 * Adapts a no-argument function to Runnable so it can be handed to an Executor. The function's
 * return value is discarded.
 */
final class RetryRunnable implements Runnable {
    final j.i0.c.a function;

    RetryRunnable(j.i0.c.a function) {
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
