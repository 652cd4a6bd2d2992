/*
 * Kotlin zero-argument lambda that invalidates whichever notifications data source the factory
 * currently holds, handed to the Listing alongside RetryAction.
 */
package in.decathlon.allforsport.home.community.notifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSource;
import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSourceFactory;

final class InvalidateAction extends Lambda implements Function0 {
    final NotificationsDataSourceFactory $dataSourceFactory;

    @Override
    public Object invoke() {
        invalidate();
        return Unit.INSTANCE;
    }

    /**
     * Reads the factory's latest source at call time rather than one captured at construction, so
     * it still reaches the current source after earlier invalidations; if no source has been
     * published yet it does nothing.
     */
    public final void invalidate() {
        NotificationsDataSource dataSource = (NotificationsDataSource) this.$dataSourceFactory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    InvalidateAction(NotificationsDataSourceFactory notificationsDataSourceFactory) {
        super(0);
        this.$dataSourceFactory = notificationsDataSourceFactory;
    }
}
