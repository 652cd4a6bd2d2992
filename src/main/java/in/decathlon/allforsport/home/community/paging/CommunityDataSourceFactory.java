/*
 * Supplies the paging library with community feed sources. Each create() call builds a new
 * FeedDataSource from the six values the constructor stored, posts it to dataSourceLiveData, and
 * returns that same instance. Every source built this way gets the same page-number LiveData,
 * repository, schedulers, CompositeDisposable and filter objects by reference, so they share that
 * state rather than holding copies.
 */
package in.decathlon.allforsport.home.community.paging;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.home.community.CommunityListItem;
import in.decathlon.allforsport.home.community.FeedCategoryParameters;
import in.decathlon.allforsport.home.community.feed.FeedDataSource;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a FeedDataSource from the same fixed arguments each time create() is called, and keeps
 * dataSourceLiveData for callers that need the sources it has built.
 */
public final class CommunityDataSourceFactory extends DataSource.Factory<String, CommunityListItem> {

    /**
     * Only passed through to each FeedDataSource; the factory itself never reads or writes it.
     */
    private final MutableLiveData<Integer> pageNumberLiveData;
    private final MutableLiveData<FeedDataSource> dataSourceLiveData;
    private final String groups;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private final FeedCategoryParameters feedOrFilter;


    public CommunityDataSourceFactory(MutableLiveData<Integer> pageNumberLiveData,
                                      String groups,
                                      TribeRepository repository,
                                      SchedulerProvider schedulers,
                                      CompositeDisposable compositeDisposable,
                                      FeedCategoryParameters feedOrFilter) {
        // A null argument fails here at construction, not later inside create() on a paging
        // thread.
        Intrinsics.checkNotNullParameter(pageNumberLiveData, "pageNumberLiveData");
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(feedOrFilter, "feedOrFilter");
        this.pageNumberLiveData = pageNumberLiveData;
        this.groups = groups;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.feedOrFilter = feedOrFilter;
        // Starts with no value, so observers see nothing until the first create() call.
        dataSourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, CommunityListItem> create() {
        FeedDataSource dataSource = new FeedDataSource(pageNumberLiveData,
                groups,
                repository,
                schedulers,
                compositeDisposable,
                feedOrFilter);
        // postValue rather than setValue, so create() may run off the main thread; observers get
        // the value later on the main thread, and if two sources are posted before that dispatch,
        // only the newer one is delivered.
        dataSourceLiveData.postValue(dataSource);
        // The returned source is the same object that was posted, so holders of dataSourceLiveData
        // can act on the source the paging library is using.
        return dataSource;

    }

    /**
     * Returns the mutable holder itself, not a copy, so observers see each new source as create()
     * posts it.
     */
    public final MutableLiveData<FeedDataSource> getDataSourceLiveData() {
        return dataSourceLiveData;
    }
}
