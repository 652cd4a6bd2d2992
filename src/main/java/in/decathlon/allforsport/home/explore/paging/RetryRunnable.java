package in.decathlon.allforsport.home.explore.paging;

/**
 * Runs one stored retry action on the executor thread that retry() creates.
 */
final class RetryRunnable implements Runnable {
    final j.i0.c.a $it;

    RetryRunnable(j.i0.c.a retry) {
        this.$it = retry;
    }

    @Override
    public final void run() {
        this.$it.invoke();
    }
}
