/*
 * Creates a new EventsDataSource each time the paging library asks. Every source gets the same
 * service type, name lookup, repository, schedulers and CompositeDisposable, so all sources share
 * one disposable container. Each created source is posted to sourceLiveData. Observers use it to
 * reach the current source's networkState, initialState, pageLiveData and retry(). After an
 * invalidation, the next create() replaces the posted source.
 */
package in.decathlon.allforsport.home.explore.paging;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;

import kotlin.jvm.internal.Intrinsics;

public final class EventsDataSourceFactory extends androidx.paging.DataSource.Factory<String, EventsData> {
    private final String serviceType;
    private final ArrayMap<String, String> genericData;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public EventsDataSourceFactory(String serviceType, ArrayMap<String, String> genericData, AppRepository2 repository,
                                   SchedulerProvider schedulers, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(genericData, "genericData");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        sourceLiveData = new MutableLiveData<>();
    }

    /**
     * Holds the most recent source from create(). postValue delivers it later on the main thread,
     * so observers may receive it after that source has started loading.
     */
    private MutableLiveData<EventsDataSource> sourceLiveData;

    public final MutableLiveData<EventsDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    @Override
    public androidx.paging.DataSource<String, EventsData> create() {
        // A fresh instance per call, starting with page 0 and hasMore false, since a paging data
        // source is not reused after invalidation.
        EventsDataSource eventsDataSource = new EventsDataSource(this.serviceType, this.genericData, this.repository, this.schedulers, this.compositeDisposable);
        this.sourceLiveData.postValue(eventsDataSource);
        return eventsDataSource;
    }
}
