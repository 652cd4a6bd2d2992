package in.decathlon.allforsport.home.homeFeed.data;

import android.util.ArrayMap;

import androidx.lifecycle.u;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.homeFeed.model.HomeFeedListItem;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Every source built here shares one genericData map, repository, scheduler provider and
 * disposable container. The factory copies none of them per source.
 */
public final class HomeFeedDataSourceFactory extends e.r.d_2.a<String, HomeFeedListItem> {

    private final ArrayMap<String, String> genericData;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;

    private final u<HomeFeedDataSource> sourceLiveData;

    public HomeFeedDataSourceFactory(ArrayMap<String, String> genericData, AppRepository2 repository,
                                     SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        sourceLiveData = new u<>();
    }

    // Builds a fresh data source on every call and publishes it to the live data.
    @Override
    public e.r.d_2<String, HomeFeedListItem> a() {
        HomeFeedDataSource homeFeedDataSource = new HomeFeedDataSource(genericData, repository, schedulers, compositeDisposable);
        sourceLiveData.k(homeFeedDataSource);
        return homeFeedDataSource;
    }

    /**
     * Holds whichever source a() published last. A new source replaces the old one on every call,
     * so read it from here rather than keeping one instance.
     */
    public u<HomeFeedDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
