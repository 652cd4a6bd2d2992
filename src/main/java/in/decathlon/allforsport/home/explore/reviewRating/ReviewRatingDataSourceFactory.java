package in.decathlon.allforsport.home.explore.reviewRating;

import androidx.lifecycle.u;

import in.decathlon.allforsport.common.data.body.reviewRating.Reviews;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import j.i0.d.Intrinsics;

/**
 * Builds a new data source on every call to a(). All of them share the same repository, schedulers
 * and compositeDisposable.
 */
public final class ReviewRatingDataSourceFactory extends e.r.d_2.a<String, Reviews> {
    private final i.b.u.a compositeDisposable;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final String serviceId;
    private final String serviceType;
    private final u<ReviewRatingDataSource> sourceLiveData;

    public ReviewRatingDataSourceFactory(String serviceType, String serviceId, AppRepository2 repository, SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        Intrinsics.c(serviceType, "serviceType");
        Intrinsics.c(serviceId, "serviceId");
        Intrinsics.c(repository, "repository");
        Intrinsics.c(schedulers, "schedulers");
        Intrinsics.c(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new u<>();
    }

    public final u<ReviewRatingDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    @Override
    public e.r.d_2<String, Reviews> a() {
        ReviewRatingDataSource dataSource = new ReviewRatingDataSource(this.serviceType, this.serviceId, this.repository, this.schedulers, this.compositeDisposable);
        // Observers of sourceLiveData always get the most recently created source. They can read
        // its network state or call retryLastRequest on it.
        this.sourceLiveData.k(dataSource);
        return dataSource;
    }
}
