/*
 * Pages the community search results for one query from TribeRepository.searchGlobal, with no type
 * filter and 20 results a page. A page counter, kept across loads, picks the page number to
 * request, so the item key is never used to find a page. Each request's subscription goes into the
 * caller's CompositeDisposable. Results are delivered on the main-thread scheduler. Load progress
 * is posted on two LiveData: initialLoad for the first page only, networkState for every page. A
 * failed load is saved so retry() can start it again on a worker thread.
 */
package in.decathlon.allforsport.home.community.search.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchItems;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Pages the community search results for one query. Pages are asked for by number (1-based, 20
 * results each) across all result types; the item key is only the result id.
 */
public final class SearchFeedDataSource extends ItemKeyedDataSource<String, SearchFeed> {
    /**
     * Sent as the page size on every request and compared with each response's count.
     */
    private static final int PAGE_SIZE = 20;

    private final String query;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Owned by the caller: each request's subscription is added here, so disposing it cancels
     * loads in flight. This class never clears it.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Reports only the first page, while networkState reports every page, the first included.
     */
    private final MutableLiveData<NetworkState> initialLoad = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    /**
     * The next page to request. loadInitial sets it to 1, and each successful response adds one,
     * so after pages 1 and 2 succeed it holds 3. A failure leaves it alone, so a retry asks for
     * the same page.
     */
    private int page = 1;
    /**
     * Only a full page lets loadAfter ask for the next one.
     */
    private boolean hasNextPage;
    /**
     * The last failed load, run again by retry().
     */
    private Runnable retryAction;

    public SearchFeedDataSource(String query, TribeRepository repository, SchedulerProvider schedulers,
                                CompositeDisposable compositeDisposable) {
        this.query = query;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * A missing result list counts as empty, which is a short page and ends paging.
     */
    private static List<SearchFeed> results(SearchItems items) {
        return items.getSearchFeeds() != null ? items.getSearchFeeds() : new ArrayList<>();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<SearchFeed> callback) {
        initialLoad.postValue(NetworkState.runningState);
        networkState.postValue(NetworkState.runningState);
        // Makes this source always fetch page 1 first, whatever page a previous load reached.
        page = 1;
        // A null type leaves the type filter off, so every kind of result is searched.
        compositeDisposable.add(repository.searchGlobal(null, query, PAGE_SIZE, page)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(items -> {
                    List<SearchFeed> list = results(items);
                    // With 20 results the next loadAfter asks for page 2; with 7 it stops.
                    hasNextPage = list.size() == PAGE_SIZE;
                    page++;
                    initialLoad.postValue(NetworkState.Companion.success(list.size(), null));
                    networkState.postValue(NetworkState.Companion.success(list.size(), null));
                    // The running states were posted at the start of the load, so success states
                    // replace them before the list reaches paging.
                    callback.onResult(list);
                }, error -> {
                    Timber.e(error);
                    // The retry reuses these params and this callback, and page is still 1, so it
                    // repeats the same request.
                    retryAction = () -> loadInitial(params, callback);
                    initialLoad.postValue(NetworkState.Companion.failed(error.getMessage()));
                    networkState.postValue(NetworkState.Companion.failed(error.getMessage()));
                }));
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<SearchFeed> callback) {
        // After a short page, later loadAfter calls return without a request or a state change.
        if (!hasNextPage) {
            return;
        }
        networkState.postValue(NetworkState.runningState);
        compositeDisposable.add(repository.searchGlobal(null, query, PAGE_SIZE, page)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(items -> {
                    List<SearchFeed> list = results(items);
                    hasNextPage = list.size() == PAGE_SIZE;
                    page++;
                    networkState.postValue(NetworkState.Companion.success(list.size(), null));
                    callback.onResult(list);
                }, error -> {
                    Timber.e(error);
                    // The page was not advanced on failure, so the retried call requests the same
                    // page number.
                    retryAction = () -> loadAfter(params, callback);
                    networkState.postValue(NetworkState.Companion.failed(error.getMessage()));
                }));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<SearchFeed> callback) {
        // Results only page forward.
    }

    @NonNull
    @Override
    public String getKey(@NonNull SearchFeed item) {
        // The id is only the paging key; loadAfter ignores params.key and uses the page counter.
        return item.getId();
    }

    /**
     * Runs the last failed load again, once, off the caller's thread.
     */
    public final void retry() {
        // Cleared before running, so a second retry() with no new failure in between does nothing.
        Runnable action = retryAction;
        retryAction = null;
        if (action != null) {
            // A fresh single-thread executor for each retry; shutdown after execute lets the
            // queued load finish and the thread end. The loads post their states with postValue,
            // so starting them off the main thread is allowed.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(action);
            executor.shutdown();
        }
    }

    public final MutableLiveData<NetworkState> getInitialLoad() {
        return initialLoad;
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }
}
