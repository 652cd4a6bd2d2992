/*
 * Creates a new EventsForYouDataSource each time Paging asks for one, giving every source the same
 * sport id, name map, repository, schedulers and composite. Each new source is also posted to
 * sourceLiveData, so observers can reach the current source's load states and its retry.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public final class EventsForYouDataSourceFactory extends DataSource.Factory<String, EventsData> {

    private final ArrayMap<String, String> genericData;
    private final AppRepository2 repository;
    private final CompositeDisposable compositeDisposable;
    private final SchedulerProvider schedulers;

    private final String sportId;
    /**
     * Holds the most recently created source. Because postValue delivers later on the main thread,
     * observers may see the new source only after create has returned.
     */
    private final MutableLiveData<EventsForYouDataSource> sourceLiveData;
    public EventsForYouDataSourceFactory(String sportId, ArrayMap<String, String> genericData, AppRepository2 repository,
                                         SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        super();
        this.sportId = sportId;
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<EventsForYouDataSource>();
    }

    @Override
    public DataSource<String, EventsData> create() {
        EventsForYouDataSource eventsForYouDataSource = new EventsForYouDataSource(sportId, genericData, repository, schedulers, compositeDisposable);
        sourceLiveData.postValue(eventsForYouDataSource);
        return eventsForYouDataSource;
    }
    public final MutableLiveData<EventsForYouDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }


}
