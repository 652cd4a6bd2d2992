/*
 * Wraps a stored retry function as a Runnable so an executor can run it on its own thread.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import kotlin.jvm.functions.Function0;

final class RetryRunnable implements Runnable {
    final Function0 action;

    @Override
    public final void run() {
        action.invoke();
    }

    RetryRunnable(Function0 action) {
        this.action = action;
    }
}
