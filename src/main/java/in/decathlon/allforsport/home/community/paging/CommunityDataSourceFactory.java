package in.decathlon.allforsport.home.community.paging;

import androidx.lifecycle.u;

import e.r.d_2;

import in.decathlon.allforsport.home.community.CommunityListItem;
import in.decathlon.allforsport.home.community.FeedCategoryParameters;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import j.i0.d.Intrinsics;

/**
 * Builds a FeedDataSource from the same fixed arguments each time a() is called, and keeps
 * dataSourceLiveData for callers that need the sources it has built.
 */
public final class CommunityDataSourceFactory extends d_2.a<String, CommunityListItem> {

    private final u<Integer> pageNumberLiveData;
    private final u<FeedDataSource> dataSourceLiveData;
    private final String groups;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;
    private final FeedCategoryParameters feedOrFilter;


    public CommunityDataSourceFactory(u<Integer> pageNumberLiveData,
                                      String groups,
                                      TribeRepository repository,
                                      SchedulerProvider schedulers,
                                      i.b.u.a compositeDisposable,
                                      FeedCategoryParameters feedOrFilter) {
        Intrinsics.c(pageNumberLiveData, "pageNumberLiveData");
        Intrinsics.c(groups, "groups");
        Intrinsics.c(repository, "repository");
        Intrinsics.c(schedulers, "schedulers");
        Intrinsics.c(compositeDisposable, "compositeDisposable");
        Intrinsics.c(feedOrFilter, "feedOrFilter");
        this.pageNumberLiveData = pageNumberLiveData;
        this.groups = groups;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.feedOrFilter = feedOrFilter;
        // dataSourceLiveData is created here, not passed in, so each factory owns its own holder.
        // Callers reach it only through getDataSourceLiveData().
        dataSourceLiveData = new u<>();
    }

    @Override
    public d_2<String, CommunityListItem> a() {
        // A new source is built on every call, but all of them get the same pageNumberLiveData and
        // compositeDisposable objects this factory holds.
        FeedDataSource dataSource = new FeedDataSource(pageNumberLiveData,
                groups,
                repository,
                schedulers,
                compositeDisposable,
                feedOrFilter);
        dataSourceLiveData.k(dataSource);
        return dataSource;

    }

    public final u<FeedDataSource> getDataSourceLiveData() {
        return dataSourceLiveData;
    }
}
