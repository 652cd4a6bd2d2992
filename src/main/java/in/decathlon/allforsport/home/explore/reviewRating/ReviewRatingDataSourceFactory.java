/*
 * Supplies ReviewRatingDataSource instances to the paging library and publishes each one through
 * sourceLiveData. Observers use that LiveData to reach the current source's networkState,
 * initialState and currentPageLive, and to call retryLastRequest. Every source gets the same
 * serviceType and serviceId, so a refresh that calls create again reloads the same reviews from
 * page 0.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.data.body.reviewRating.Reviews;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new data source on every call to create(). All of them share the same repository, schedulers
 * and compositeDisposable.
 */
public final class ReviewRatingDataSourceFactory extends DataSource.Factory<String, Reviews> {
    private final CompositeDisposable compositeDisposable;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final String serviceId;
    private final String serviceType;
    /**
     * Holds the most recently created source; earlier sources are replaced in it, not kept.
     */
    private final MutableLiveData<ReviewRatingDataSource> sourceLiveData;

    public ReviewRatingDataSourceFactory(String serviceType, String serviceId, AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<ReviewRatingDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    @Override
    public DataSource<String, Reviews> create() {
        ReviewRatingDataSource dataSource = new ReviewRatingDataSource(this.serviceType, this.serviceId, this.repository, this.schedulers, this.compositeDisposable);
        // postValue is used so create may run off the main thread; observers see the new source on
        // the main thread after this method returns.
        this.sourceLiveData.postValue(dataSource);
        return dataSource;
    }
}
