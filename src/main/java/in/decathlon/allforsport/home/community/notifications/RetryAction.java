/*
 * Kotlin zero-argument lambda, handed to the Listing alongside InvalidateAction, that asks the
 * factory's current notifications data source to retry.
 */
package in.decathlon.allforsport.home.community.notifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSource;
import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSourceFactory;

final class RetryAction extends Lambda implements Function0 {
    final NotificationsDataSourceFactory $dataSourceFactory;

    @Override
    public Object invoke() {
        retry();
        return Unit.INSTANCE;
    }

    /**
     * Looks up the source at call time, so a retry after an invalidation reaches the replacement
     * source; with no source published yet the call is a no-op.
     */
    public final void retry() {
        NotificationsDataSource notificationsDataSource = (NotificationsDataSource) this.$dataSourceFactory.getSourceLiveData().getValue();
        if (notificationsDataSource != null) {
            notificationsDataSource.retry();
        }
    }

    RetryAction(NotificationsDataSourceFactory notificationsDataSourceFactory) {
        super(0);
        this.$dataSourceFactory = notificationsDataSourceFactory;
    }
}
