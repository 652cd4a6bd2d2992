package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.home.community.paging.CommunityDataSourceFactory;
import in.decathlon.allforsport.home.community.paging.FeedDataSource;

import j.i0.c.a;

/**
 * Zero-argument action stored in a Listing. It looks up the factory's current data source each
 * time it is invoked.
 */
final class RefreshFeedAction extends j.i0.d.l_2 implements a {

    final CommunityDataSourceFactory dataSourceFactory;

    RefreshFeedAction(CommunityDataSourceFactory dataSourceFactory) {
        super(0);
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public Object invoke() {
        this.invalidateDataSource();
        return j.a0.a;
    }

    // Invalidates the current data source so the feed reloads
    public final void invalidateDataSource() {
        e.r.d_2 it = ((FeedDataSource) this.dataSourceFactory.getSourceLiveData().d());
        // Does nothing when the factory has not yet produced a data source.
        if (it != null) {
            it.b();
        }

    }
}
