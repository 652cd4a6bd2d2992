package in.decathlon.allforsport.home.community.clubs.clubDetails.datasource;

import kotlin.jvm.functions.Function0;

/**
 * Runnable that invokes the stored Kotlin function each time it runs; ClubMembersDataSource.retry
 * hands it to a single-thread executor.
 */
final class RetryTask implements Runnable {
    final Function0 retryAction;

    @Override
    public final void run() {
        this.retryAction.invoke();
    }

    RetryTask(Function0 retryAction) {
        this.retryAction = retryAction;
    }
}
