/*
 * Wraps a Kotlin no-argument function as a Runnable, so that retry() can submit the stored action
 * to an executor.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import kotlin.jvm.functions.Function0;

final class InvokeRunnable implements Runnable {
    @Override
    public final void run() {
        action.invoke();
    }

    InvokeRunnable(Function0 function0) {
        this.action = function0;
    }

    final Function0 action;
}
