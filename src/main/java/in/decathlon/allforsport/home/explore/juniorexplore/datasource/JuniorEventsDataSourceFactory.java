/*
 * A DataSource.Factory that builds a new JuniorEventsDataSource each time the paging library calls
 * create. Every source gets the same sportId, sport-name map, repository, schedulers and shared
 * CompositeDisposable. Each new source is also posted to sourceLiveData, so observers can reach
 * the current source's state LiveData and its retry, since a replaced source stops being used for
 * loading.
 */
package in.decathlon.allforsport.home.explore.juniorexplore.datasource;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public final class JuniorEventsDataSourceFactory extends DataSource.Factory<String, EventsData> {
    private final AppRepository2 repository;
    private final String sportId;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    /**
     * Holds the most recently created data source. postValue hands it to observers on the main
     * thread, so the value can lag briefly behind create.
     */
    private final MutableLiveData<JuniorEventsDataSource> sourceLiveData;
    private final ArrayMap<String, String> sportNames;

    @Override
    public DataSource<String, EventsData> create() {
        JuniorEventsDataSource dataSource = new JuniorEventsDataSource(this.sportId, this.sportNames, this.repository, this.schedulers, this.compositeDisposable);
        // Posting rather than setting lets create run on any thread.
        this.sourceLiveData.postValue(dataSource);
        return dataSource;
    }

    public final MutableLiveData<JuniorEventsDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }

    public JuniorEventsDataSourceFactory(String sportId, ArrayMap<String, String> sportNames, AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        super();
        this.sportId = sportId;
        this.sportNames = sportNames;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<>();
    }
}
