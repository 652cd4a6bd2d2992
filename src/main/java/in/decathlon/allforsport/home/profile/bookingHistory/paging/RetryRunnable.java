/*
 * Wraps a stored retry action as a Runnable so that BookingHistoryDataSource.retry can run it on
 * an executor thread.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import kotlin.jvm.functions.Function0;

final class RetryRunnable implements Runnable {
    final Function0 retryAction;

    @Override
    public final void run() {
        this.retryAction.invoke();
    }

    RetryRunnable(Function0 retryAction) {
        this.retryAction = retryAction;
    }
}
