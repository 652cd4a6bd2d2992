package in.decathlon.allforsport.home.homeFeed;

import androidx.paging.DataSource;

import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSource;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSourceFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Calls invalidate on the factory's current data source, or does nothing if none is published. The cast
 * assumes the factory only publishes HomeFeedDataSource.
 */
final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    final HomeFeedDataSourceFactory $sourceFactory;

    RefreshAction(HomeFeedDataSourceFactory homeFeedDataSourceFactory) {
        super(0);
        this.$sourceFactory = homeFeedDataSourceFactory;
    }

    public final void invalidateSource() {
        DataSource dataSource = (HomeFeedDataSource) this.$sourceFactory.getSourceLiveData().getValue();
        if (dataSource != null) {
            dataSource.invalidate();
        }
    }

    @Override
    public Unit invoke() {
        invalidateSource();
        return Unit.INSTANCE;
    }
}
