/*
 * Holds a search screen's paged results for a query, their load states, and the recent searches
 * stored through the repository. setQuery pushes a string into queryLiveData, and the map builds a
 * fresh Listing with its own data-source factory. Each exposed LiveData is switch-mapped from that
 * listing, so observers move to the new results without resubscribing. Recent-search work runs on
 * the computation scheduler and delivers on the main thread, with each subscription added to the
 * base class's disposables. A five-thread pool loads pages and is shut down when the view model is
 * cleared.
 */
package in.decathlon.allforsport.home.community.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import androidx.paging.LivePagedListKt;
import androidx.paging.PagedList;

import io.reactivex.Completable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Profile;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;
import in.decathlon.allforsport.common.data.entity.UserProfile;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.search.datasource.SearchFeedDataSourceFactory;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Using paged list to fetch search result based on search query
 */
public final class SearchViewModel extends BaseViewModel<TribeRepository> {
    private final SchedulerProvider scheduler;
    private final TribeRepository repository;
    /**
     * Starts as an empty string, so a Listing for the empty query is built once the derived
     * LiveData are observed.
     */
    private final MutableLiveData<String> queryLiveData;
    private LiveData<NetworkState> initialLoadState;

    private LiveData<PagedList<SearchFeed>> pagedList;
    private LiveData<NetworkState> networkState;
    private LiveData<Listing<SearchFeed>> searchResult;
    private final MutableLiveData<java.util.List<RecentSearchTribe>> recentSearches = new MutableLiveData<>();
    /**
     * Shared by every listing built here; a new query reuses it rather than creating a new pool.
     */
    private final ExecutorService pageExecutor = Executors.newFixedThreadPool(5);

    public SearchViewModel(TribeRepository repository, SchedulerProvider scheduler) {
        super(repository);
        this.repository = repository;
        this.scheduler = scheduler;
        queryLiveData = new MutableLiveData<>("");

        // Each query value yields a new factory and Listing; nothing is cached per query.
        searchResult = Transformations.map(queryLiveData, query -> buildSearchResult(query));

        // switchMap detaches from the previous listing's LiveData and attaches to the new one each
        // time searchResult changes.
        pagedList = Transformations.switchMap(searchResult, PagedListExtractor.INSTANCE::apply);

        networkState = Transformations.switchMap(searchResult, NetworkStateExtractor.INSTANCE::apply);
        Transformations.switchMap(searchResult, RefreshStateExtractor.INSTANCE::apply);

        initialLoadState = Transformations.switchMap(searchResult, InitialLoadStateExtractor.INSTANCE::apply);
    }

    /**
     * Gives the factory the view model's repository, scheduler and composite disposable. Each
     * state LiveData is switch-mapped over the factory's current source, so it keeps reporting
     * after invalidation replaces the source.
     */
    private Listing<SearchFeed> buildSearchResult(String query) {
        final SearchFeedDataSourceFactory searchDataSourceFactory = new SearchFeedDataSourceFactory(query, repository, scheduler, getCompositeDisposable());
        // Pages of 20 items, with no initial key and no boundary callback. Page loads run on the
        // view model's shared five-thread pool.
        final LiveData<PagedList<SearchFeed>> searchPagedList = LivePagedListKt.toLiveData(searchDataSourceFactory, 20, null, null, pageExecutor);
        final LiveData<NetworkState> refreshState = Transformations.switchMap(searchDataSourceFactory.getSourceLiveData(), InitialLoadLiveDataExtractor.INSTANCE::apply);
        final LiveData<NetworkState> initialLoad = Transformations.switchMap(searchDataSourceFactory.getSourceLiveData(), InitialLoadExtractor.INSTANCE::apply);
        final LiveData<NetworkState> networkState = Transformations.switchMap(searchDataSourceFactory.getSourceLiveData(), NetworkStateLiveDataExtractor.INSTANCE::apply);
        // The refresh and retry actions act on whichever source this factory holds at the moment
        // they run.
        return new Listing<SearchFeed>(searchPagedList, initialLoad, networkState, refreshState, new RefreshAction(searchDataSourceFactory), new RetryAction(searchDataSourceFactory), null);
    }

    public final void refreshFeed() {
        // Clears the stored recent searches off the main thread, then reads them again (now none);
        // errors are dropped.
        addDisposables(Completable.fromAction(repository::clearRecentSearches)
                .subscribeOn(scheduler.computationScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(this::loadRecentSearches, IgnoreErrorConsumer.INSTANCE));
    }

    /**
     * Reads the saved recent searches, in the order the DAO gives them, into recentSearches.
     */
    public final void loadRecentSearches() {
        // Delivering on the main thread is required, because setValue must be called there. Each
        // emission replaces the list, and a failure is logged while the previous value is kept.
        addDisposables(repository.getRecentSearches()
                .subscribeOn(scheduler.computationScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(recentSearches::setValue, LogErrorConsumer.INSTANCE));
    }

    public final LiveData<java.util.List<RecentSearchTribe>> getRecentSearches() {
        return recentSearches;
    }

    public final LiveData<PagedList<SearchFeed>> getPagedList() {
        return pagedList;
    }

    public final LiveData<NetworkState> getInitialLoadState() {
        return initialLoadState;
    }

    /**
     * Copies the tapped result into a RecentSearchTribe keyed by its id and inserts it in the
     * background. The returned Long is ignored and failures are logged.
     */
    public final void saveRecentSearch(SearchFeed search) {
        RecentSearchTribe searchTribe = new RecentSearchTribe(search.getId());
        searchTribe.setType(search.getType());
        searchTribe.setName(search.getName());
        searchTribe.setPicture(search.getPicture());
        searchTribe.setPostType(search.getPostType());
        searchTribe.setContent(search.getContent());
        searchTribe.setTitle(search.getTitle());

        // A result without a profile is stored with no user profile; a missing username or title
        // is stored as an empty string.
        Profile profile = search.getProfile();
        if (profile != null) {
            UserProfile userProfile = new UserProfile(profile.getId(), profile.getPicture(), profile.getName());
            userProfile.setVerified(profile.isVerified());
            String userName = profile.getUsername();
            if (userName == null) {
                userName = profile.getUsername();
            }
            userProfile.setUserName(userName != null ? userName : "");
            userProfile.setUserTitle(profile.getTitle() != null ? profile.getTitle() : "");
            searchTribe.setUserProfile(userProfile);
        }

        addDisposables(repository
                .insertRecentSearch(searchTribe)
                .subscribeOn(scheduler.computationScheduler())
                .observeOn(scheduler.mainThreadScheduler())
                .subscribe(IgnoreLongConsumer.INSTANCE, LogErrorConsumer.INSTANCE));
    }

    public final LiveData<NetworkState> getNetworkStateLiveData() {
        return networkState;
    }

    /**
     * This must be called on the main thread, as setValue requires. Every call, even with an
     * unchanged string, re-runs the map and builds a new listing.
     */
    public final void setQuery(String query) {
        queryLiveData.setValue(query);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After shutdown, page loads already running finish, but any new page load submitted to
        // the pool is rejected.
        pageExecutor.shutdown();
    }
}
