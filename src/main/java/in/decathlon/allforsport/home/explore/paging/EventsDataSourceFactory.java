package in.decathlon.allforsport.home.explore.paging;

import android.util.ArrayMap;

import androidx.lifecycle.u;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;

import j.i0.d.k_2;

/**
 * Builds a new EventsDataSource on every a() call. All sources share the same serviceType,
 * genericData, repository, schedulers and compositeDisposable.
 */
public final class EventsDataSourceFactory extends e.r.d_2.a<String, EventsData> {
    private final String serviceType;
    private final ArrayMap<String, String> genericData;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;

    public EventsDataSourceFactory(String serviceType, ArrayMap<String, String> genericData, AppRepository2 repository,
                                   SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        k_2.c(serviceType, "serviceType");
        k_2.c(genericData, "genericData");
        k_2.c(repository, "repository");
        k_2.c(schedulers, "schedulers");
        k_2.c(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        sourceLiveData = new u();
    }

    private u<EventsDataSource> sourceLiveData;

    public final u<EventsDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    @Override
    public e.r.d_2<String, EventsData> a() {
        EventsDataSource eventsDataSource = new EventsDataSource(this.serviceType, this.genericData, this.repository, this.schedulers, this.compositeDisposable);
        // Hands each new source to sourceLiveData, so observers reach the state holders and
        // retry() of the latest source rather than an earlier one.
        this.sourceLiveData.k(eventsDataSource);
        return eventsDataSource;
    }
}
