package in.decathlon.allforsport.home.community.search.datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Builds a SearchFeedDataSource for one query each time create() is called and publishes it in
 * sourceLiveData, so the listing's states and actions follow the newest source.
 */
public final class SearchFeedDataSourceFactory extends DataSource.Factory<String, SearchFeed> {
    private final String query;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private final MutableLiveData<SearchFeedDataSource> sourceLiveData = new MutableLiveData<>();

    public SearchFeedDataSourceFactory(String query, TribeRepository repository, SchedulerProvider schedulers,
                                       CompositeDisposable compositeDisposable) {
        this.query = query;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public DataSource<String, SearchFeed> create() {
        SearchFeedDataSource source = new SearchFeedDataSource(query, repository, schedulers, compositeDisposable);
        // create() runs on the paging fetch thread, so the source is posted.
        sourceLiveData.postValue(source);
        return source;
    }

    public final MutableLiveData<SearchFeedDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
