/*
 * Zero-argument callback that calls retryPending on the data source the factory currently
 * publishes, and does nothing when none has been published yet. The view model hands it to the
 * Listing; the cast assumes the factory's source LiveData holds only HomeFeedDataSource values.
 */
package in.decathlon.allforsport.home.homeFeed;

import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSourceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InvalidateAction extends Lambda<Unit> implements Function0<Unit> {
    final HomeFeedDataSourceFactory $sourceFactory;

    InvalidateAction(HomeFeedDataSourceFactory homeFeedDataSourceFactory) {
        super(0);
        this.$sourceFactory = homeFeedDataSourceFactory;
    }

    public final void retryPendingLoad() {
        HomeFeedDataSource dataSource = (HomeFeedDataSource) this.$sourceFactory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.retryPending();
        }
    }

    @Override
    public Unit invoke() {
        retryPendingLoad();
        return Unit.INSTANCE;
    }
}
