package in.decathlon.allforsport.home.homeFeed.data;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Every source built here shares one genericData map, repository, scheduler provider and
 * disposable container. The factory copies none of them per source.
 */
public final class HomeFeedDataSourceFactory extends DataSource.Factory<String, BaseHomeFeedItem> {

    private final ArrayMap<String, String> genericData;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;

    private final MutableLiveData<HomeFeedDataSource> sourceLiveData;

    public HomeFeedDataSourceFactory(ArrayMap<String, String> genericData, AppRepository2 repository,
                                     SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        sourceLiveData = new MutableLiveData<>();
    }

    // Builds a fresh data source on every call and publishes it to the live data.
    @Override
    public DataSource<String, BaseHomeFeedItem> create() {
        HomeFeedDataSource homeFeedDataSource = new HomeFeedDataSource(genericData, repository, schedulers, compositeDisposable);
        sourceLiveData.postValue(homeFeedDataSource);
        return homeFeedDataSource;
    }

    /**
     * Holds whichever source create() published last. A new source replaces the old one on every call,
     * so read it from here rather than keeping one instance.
     */
    public MutableLiveData<HomeFeedDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
