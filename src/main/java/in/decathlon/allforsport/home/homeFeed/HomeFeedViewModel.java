/*
 * Drives the home feed: builds a paged feed over a HomeFeedDataSourceFactory, exposes its items
 * and load states as LiveData, and handles bookmark and favourite toggles on feed items. The
 * constructor starts loading an id-to-name map of sports and levels, builds one paging Listing,
 * switchMaps the public streams out of it, and reads saved coordinates. Bus events arrive only
 * after subscribeToBuses is called, and refresh and location events reload the feed through the
 * Listing's callbacks. Toggle results come back on the main thread into paired update and error
 * LiveData. Rx work goes through addDisposables, and onCleared shuts down the fetch pool.
 */
package in.decathlon.allforsport.home.homeFeed;

import android.location.Location;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.common.data.apiresponse.tribe.SuccessOperation;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.HomeEventBus;
import in.decathlon.allforsport.home.HomeExploreEvents;
import in.decathlon.allforsport.home.HomeSearchEvents;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedDataSourceFactory;
import in.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.HomeFeedActionError;
import in.decathlon.allforsport.home.homeFeed.model.HomeFeedActionUpdate;
import in.decathlon.allforsport.home.homeFeed.model.LikeUnLikeRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import timber.log.Timber;

public final class HomeFeedViewModel extends BaseViewModel<AppRepository2> {
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulers;
    /**
     * Receives the value passed to updateCurrentLocation, or the stored secret when
     * refreshLocation finds it not blank.
     */
    private final MutableLiveData<String> currentLocation;
    /**
     * Set by refreshLocation from the stored latitude and longitude, only when there is no stored
     * secret.
     */
    private final MutableLiveData<Location> location;
    /**
     * Feed bus events other than refresh_home_feed are forwarded here for observers.
     */
    private final MutableLiveData<HomeSearchEvents.HomeSearchEventData> homeFeedEvents;
    /**
     * Id-to-name lookup filled by loadSportsAndLevels and handed to the data source factory; sport
     * ids and level ids share one key space.
     */
    private final ArrayMap<String, String> sportNames;
    /**
     * Success and failure results of toggleArticleLike; the explore pair below does the same for
     * toggleExploreFavourite, and all four are set on the main thread.
     */
    private MutableLiveData<HomeFeedActionUpdate> articleUpdate;
    private MutableLiveData<HomeFeedActionError> articleUpdateError;
    private MutableLiveData<HomeFeedActionUpdate> exploreUpdate;
    private MutableLiveData<HomeFeedActionError> exploreUpdateError;
    /**
     * Set once in the constructor from saved preferences, and only when neither coordinate matches
     * the preset pair.
     */
    private final MutableLiveData<Location> defaultLocation;

    /**
     * Holds the single Listing set at construction; the public streams below are switchMapped from
     * it.
     */
    private LiveData<Listing<BaseHomeFeedItem>> homeFeedResultLiveData;
    /**
     * Fetch pool for the paged list, kept so onCleared can shut it down.
     */
    private ExecutorService feedExecutor;
    public LiveData<PagedList<BaseHomeFeedItem>> homeFeedsPageLiveData;
    public LiveData<NetworkState> initialLoadStateLiveDataFeed;
    public LiveData<NetworkState> networkStateLiveDataFeed;

    public HomeFeedViewModel(
            AppRepository2 dashboardRepository,
            SchedulerProvider schedulers
    ) {
        super(dashboardRepository);
        this.dashboardRepository = dashboardRepository;
        this.schedulers = schedulers;
        this.currentLocation = new MutableLiveData<>();
        this.location = new MutableLiveData<>();
        this.homeFeedEvents = new MutableLiveData<>();
        sportNames = new ArrayMap<>();
        this.articleUpdate = new MutableLiveData<>();
        this.articleUpdateError = new MutableLiveData<>();
        this.exploreUpdate = new MutableLiveData<>();
        this.exploreUpdateError = new MutableLiveData<>();
        this.defaultLocation = new MutableLiveData<>();
        // Order matters: initLiveData assigns the public feed streams, so they are non-null before
        // any getter runs. loadSavedLocation then reads preferences synchronously, and a null or
        // non-numeric stored coordinate makes parseDouble throw, failing construction.
        initLiveData();
        loadSavedLocation();
    }

    private LiveData<Listing<BaseHomeFeedItem>> createHomeFeedResult() {
        final ArrayMap<String, String> sports = sportNames;
        final AppRepository2 repository = dashboardRepository;
        final SchedulerProvider schedulerProvider = schedulers;
        final CompositeDisposable compositeDisposable = getCompositeDisposable();

        HomeFeedDataSourceFactory sourceFactory = new HomeFeedDataSourceFactory(sports, repository, schedulerProvider, compositeDisposable);
        // Pages hold 20 items and the first load also asks for 20. A new page is requested once
        // the visible position is within 10 items of the loaded end, for example on reaching item
        // 10 of the first 20. Placeholders let the list report unloaded positions as null.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(10)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20)
                .build();
        // Page fetches run on up to five threads instead of the paging library's default executor.
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        this.feedExecutor = executorService;
        LiveData<PagedList<BaseHomeFeedItem>> livePagedList = new LivePagedListBuilder<>(sourceFactory, config)
                .setFetchExecutor(executorService)
                .build();

        // Each switchMap re-targets to the newest data source the factory publishes, so after an
        // invalidation observers see the new source's state rather than the old one's. This stream
        // and initialLoadState below both read getInitialState.
        LiveData<NetworkState> exploreInitialLoadState = Transformations.switchMap(sourceFactory.getSourceLiveData(), ExploreStateMapper.instance::apply);

        LiveData<NetworkState> initialLoadState = Transformations.switchMap(sourceFactory.getSourceLiveData(), InitialLoadMapper.instance::apply);

        LiveData<NetworkState> networkState = Transformations.switchMap(sourceFactory.getSourceLiveData(), NetworkStateMapper.instance::apply);

        // InvalidateAction calls retryPending and RefreshAction calls invalidate on the current
        // source; the Listing stores both callbacks.
        Function0 refreshTrigger = new InvalidateAction(sourceFactory);
        Function0 refreshAction = new RefreshAction(sourceFactory);

        LiveData<Integer> pageNumber = Transformations.switchMap(sourceFactory.getSourceLiveData(), ItemCountMapper.instance::apply);
        Listing<BaseHomeFeedItem> listing = new Listing<>(
                livePagedList,
                initialLoadState,
                networkState,
                exploreInitialLoadState,
                refreshAction,
                refreshTrigger,
                pageNumber
        );

        // Wrapped with an initial value, so getValue returns the listing at once and refresh and
        // retry can use it synchronously.
        return new MutableLiveData<>(listing);
    }

    /**
     * Only called from the main-thread bus subscription. A null event name throws from the String
     * switch. refresh_home_feed only reloads the feed and is not forwarded; any other event goes
     * to homeFeedEvents through postValue.
     */
    private void handleHomeFeedEvent(HomeSearchEvents.HomeSearchEventData it) {
        String event = it.getEvent();
        switch (event) {
            case "refresh_home_feed": {
                refresh();
                break;
            }
            default: {
                homeFeedEvents.postValue(it);
            }
        }
    }

    /**
     * Only location_change acts; other events are dropped. The location is refreshed before the
     * feed is loaded again for it.
     */
    private void handleLocationEvent(HomeExploreEvents.HomeExploreEventData it) {
        String event = it.getEvent();
        switch (event) {
            case "location_change": {
                refreshLocation();
                refresh();
                break;
            }
        }
    }

    private void loadSportsAndLevels() {
        // Zip emits only after both getAllSports and getLevels succeed. If either fails, the error
        // goes to LoadErrorLogger and neither the local save nor the map is updated.
        Disposable disposable = Single.zip(dashboardRepository.getAllSports(), dashboardRepository.getLevels(), SportsAndLevelsZipper.instance)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new Consumer<Pair<List<SportsData>, List<GenericData>>>() {
                    @Override
                    public final void accept(Pair<List<SportsData>, List<GenericData>> values) {
                        // Sports are saved locally before the map is filled; both steps run on the
                        // main thread because of observeOn.
                        dashboardRepository.saveSportsLocally(values.first);
                        for (SportsData sportData : values.first) {
                            ArrayMap arrayMap = sportNames;
                            arrayMap.put(sportData.getId(), sportData.getSportName());
                        }
                        // Levels are written after sports, so a level id equal to a sport id
                        // replaces its name: sport 5 as Running, then level 5 as Beginner, leaves
                        // 5 mapped to Beginner.
                        for (GenericData level : values.second) {
                            ArrayMap arrayMap2 = sportNames;
                            arrayMap2.put(level.getId(), level.getName());
                        }
                    }
                }, LoadErrorLogger.instance);
        addDisposables(disposable);
    }


    /**
     * Builds a Location with an empty provider name; a null latitude or longitude throws
     * NullPointerException. From refreshLocation both values come from parseDouble, so neither is
     * null there.
     */
    private Location createLocation(Double latitude, Double longitude) {
        Location mLocation = new Location("");
        if (latitude != null) {
            mLocation.setLatitude(latitude.doubleValue());
            if (longitude != null) {
                mLocation.setLongitude(longitude.doubleValue());
                return mLocation;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    private void loadSavedLocation() {
        Location mLocation = new Location("");
        AppPreferences preferences = dashboardRepository.getPreferences();
        String latitude = preferences.getLatitude();
        mLocation.setLatitude(Double.parseDouble(latitude));
        AppPreferences preferences2 = dashboardRepository.getPreferences();
        String longitude = preferences2.getLongitude();
        mLocation.setLongitude(Double.parseDouble(longitude));
        // published only when neither coordinate equals the preset one
        if ((mLocation.getLatitude() == 12.97056d || mLocation.getLongitude() == 77.60675d)) return;
        // setValue requires the main thread, so the view model must be constructed there.
        defaultLocation.setValue(mLocation);
    }

    /**
     * Starts the sports-and-levels load first, then builds the Listing and maps its paged list and
     * load states into the public fields.
     */
    private void initLiveData() {
        loadSportsAndLevels();

        this.homeFeedResultLiveData = createHomeFeedResult();
        LiveData<PagedList<BaseHomeFeedItem>> pagedList = Transformations.switchMap(this.homeFeedResultLiveData, PagedListMapper.instance::apply);
        this.homeFeedsPageLiveData = pagedList;

        LiveData<NetworkState> initialLoadState = Transformations.switchMap(this.homeFeedResultLiveData, InitialLoadStatusMapper.instance::apply);
        this.initialLoadStateLiveDataFeed = initialLoadState;

        LiveData<NetworkState> networkState = Transformations.switchMap(this.homeFeedResultLiveData, NetworkStateLiveDataMapper.instance::apply);
        this.networkStateLiveDataFeed = networkState;

        Transformations.switchMap(this.homeFeedResultLiveData, RefreshStateMapper.instance::apply);
    }

    /**
     * Passes the value to saveSessionToken before publishing it; because of setValue, callers must
     * be on the main thread.
     */
    public final void updateCurrentLocation(String currentLocation) {
        dashboardRepository.saveSessionToken(currentLocation);
        this.currentLocation.setValue(currentLocation);
    }

    /**
     * Only the 8 bit of defaultsMask is read: a mask of 8 resets actionStatus to 0, a mask of 0
     * keeps the given value, and obj is ignored.
     */
    public static void toggleArticleLike$default(HomeFeedViewModel homeFeedViewModel, int position, final ArticleHomeFeedItem articleHomeFeed, CoreArticleAdapter coreArticleAdapter, int actionStatus, int defaultsMask, Object obj) {
        // bit 8 of the mask selects the default action status
        if ((defaultsMask & 8) != 0) {
            actionStatus = 0;
        }
        homeFeedViewModel.toggleArticleLike(position, articleHomeFeed, coreArticleAdapter, actionStatus);
    }

    public final void toggleArticleLike(
            final int position,
            final ArticleHomeFeedItem articleHomeFeed,
            final CoreArticleAdapter coreArticleAdapter,
            final int actionStatus
    ) {
        // The request asks for the opposite of the current bookmark flag; the item's flag and
        // count change only on success.
        LikeUnLikeRequest likeUnLikeRequest = new LikeUnLikeRequest(!articleHomeFeed.getBookMarked());
        // The item's position field receives actionStatus, not the position argument.
        articleHomeFeed.setPosition(actionStatus);
        Disposable disposable = dashboardRepository.updateSportAdviceLike(articleHomeFeed.getArticleId(), likeUnLikeRequest)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new Consumer<SuccessOperation>() {
                    @Override
                    public final void accept(SuccessOperation successOperation) {

                        // Flips the flag and moves the share count with it: an item not bookmarked
                        // with a count of 4 becomes bookmarked with 5, and unbookmarking at 5
                        // gives 4.
                        articleHomeFeed.setBookMarked(!articleHomeFeed.getBookMarked());
                        articleHomeFeed.setArticleShareCount(articleHomeFeed.getBookMarked() ? articleHomeFeed.getArticleShareCount() + 1 : articleHomeFeed.getArticleShareCount() - 1);
                        HomeFeedActionUpdate actionUpdate = new HomeFeedActionUpdate(position, articleHomeFeed);
                        actionUpdate.setActionStatus(actionStatus);
                        actionUpdate.setFeedResult(coreArticleAdapter);
                        // Delivered on the main thread by observeOn, which setValue requires.
                        HomeFeedViewModel.this.getArticleUpdate().setValue(actionUpdate);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        Timber.e(th);
                        // The item is left unchanged, and the error carries only position, the
                        // item and 0, without actionStatus or the adapter, unlike the explore
                        // error.
                        HomeFeedViewModel.this.getArticleUpdateError().setValue(new HomeFeedActionError(position, articleHomeFeed, 0));
                    }
                });
        addDisposables(disposable);
    }

    /**
     * Must be called by the owner, because the constructor does not subscribe. Each call adds
     * another pair of subscriptions, so calling twice handles each event twice. Both streams
     * observe on the main thread, where the handlers call setValue and refresh.
     */
    public final void subscribeToBuses() {
        Disposable disposable = HomeSearchEvents.INSTANCE.toFlowable().observeOn(schedulers.mainThreadScheduler())
                .subscribe(new Consumer<HomeSearchEvents.HomeSearchEventData>() {
                    @Override
                    public final void accept(HomeSearchEvents.HomeSearchEventData it) {
                        HomeFeedViewModel viewModel = HomeFeedViewModel.this;
                        viewModel.handleHomeFeedEvent(it);
                    }
                }, HomeFeedBusErrorLogger.instance);
        addDisposables(disposable);

        Disposable disposable2 = HomeExploreEvents.INSTANCE.toFlowable().observeOn(schedulers.mainThreadScheduler())
                .subscribe(new Consumer<HomeExploreEvents.HomeExploreEventData>() {
                    @Override
                    public final void accept(HomeExploreEvents.HomeExploreEventData it) {
                        HomeFeedViewModel viewModel = HomeFeedViewModel.this;
                        viewModel.handleLocationEvent(it);
                    }
                }, LocationBusErrorLogger.instance);
        addDisposables(disposable2);
    }

    public static void toggleExploreFavourite$default(HomeFeedViewModel homeFeedViewModel, int position, final ExploreHomeFeedItem exploreHomeFeed, final ExploreAdapter exploreAdapter, int actionStatus, int defaultsMask, Object obj) {
        // bit 8 of the mask selects the default action status
        if ((defaultsMask & 8) != 0) {
            actionStatus = 0;
        }
        homeFeedViewModel.toggleExploreFavourite(position, exploreHomeFeed, exploreAdapter, actionStatus);
    }

    public final void toggleExploreFavourite(
            final int position,
            final ExploreHomeFeedItem exploreHomeFeed,
            final ExploreAdapter exploreAdapter,
            final int actionStatus
    ) {
        Single<ResponseBody> single;
        // The service type follows sortOrder: 2 gives classpacks, 3 gives facilities, and any
        // other value gives events. The last argument requests the opposite of isAvailable.
        switch (exploreHomeFeed.getSortOrder()) {
            case 2: {
                single = dashboardRepository.likeService("classpacks", "classpacks", exploreHomeFeed.getExploreId(), !exploreHomeFeed.isAvailable());
                break;
            }
            case 3: {
                single = dashboardRepository.likeService("facilities", "facilities", exploreHomeFeed.getExploreId(), !exploreHomeFeed.isAvailable());

                break;
            }
            default: {
                single = dashboardRepository.likeService("events", "events", exploreHomeFeed.getExploreId(), !exploreHomeFeed.isAvailable());
            }
        }
        Disposable disposable = single.subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public final void accept(ResponseBody response) {
                        // Example: sortOrder 3 with available true and a slot count of 7 sends
                        // facilities with false; on success the item becomes unavailable with a
                        // count of 6.
                        exploreHomeFeed.setAvailable(!exploreHomeFeed.isAvailable());
                        exploreHomeFeed.setSlotCount(exploreHomeFeed.isAvailable() ? exploreHomeFeed.getSlotCount() + 1 : exploreHomeFeed.getSlotCount() - 1);
                        HomeFeedActionUpdate actionUpdate = new HomeFeedActionUpdate(position, exploreHomeFeed);
                        actionUpdate.setActionStatus(actionStatus);
                        actionUpdate.setUpdatedFeed(exploreAdapter);

                        exploreUpdate.setValue(actionUpdate);
                        // Posts refresh_explore_service_list with a null payload so explore lists
                        // can reload; it is sent only on success.
                        HomeEventBus.instance.post(new HomeEventBus.HomeEvent("refresh_explore_service_list", null));
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        Timber.e(th);
                        // Unlike the article error, this one carries actionStatus and the adapter;
                        // the item is not changed.
                        HomeFeedActionError actionError = new HomeFeedActionError(position, exploreHomeFeed, 0);
                        actionError.setActionStatus(actionStatus);
                        actionError.setBaseFeed(exploreAdapter);
                        exploreUpdateError.setValue(actionError);
                    }
                });
        addDisposables(disposable);
    }

    public final MutableLiveData<String> getCurrentLocation() {
        return currentLocation;
    }

    public final MutableLiveData<HomeSearchEvents.HomeSearchEventData> getHomeFeedEvents() {
        return homeFeedEvents;
    }

    public final LiveData<PagedList<BaseHomeFeedItem>> getHomeFeedsPageLiveData() {
        return this.homeFeedsPageLiveData;
    }

    public final LiveData<NetworkState> getInitialLoadStateLiveDataFeed() {
        return this.initialLoadStateLiveDataFeed;
    }

    public final MutableLiveData<Location> getLocation() {
        return location;
    }

    public final LiveData<NetworkState> getNetworkStateLiveDataFeed() {
        return this.networkStateLiveDataFeed;
    }

    public final MutableLiveData<Location> getDefaultLocation() {
        return defaultLocation;
    }

    /**
     * A non-blank stored secret wins: it is published to currentLocation and location is left
     * untouched. Otherwise location is rebuilt from the stored coordinates, and parseDouble throws
     * on a null or non-numeric value.
     */
    public final void refreshLocation() {
        if (!AppUtils.isNullOrBlank(dashboardRepository.getStoredSecret())) {
            currentLocation.setValue(dashboardRepository.getStoredSecret());
            return;
        }
        AppPreferences preferences = dashboardRepository.getPreferences();
        String latitude = preferences.getLatitude();
        Double valueOf = Double.parseDouble(latitude);
        AppPreferences preferences2 = dashboardRepository.getPreferences();
        String longitude = preferences2.getLongitude();
        location.setValue(createLocation(valueOf, Double.parseDouble(longitude)));
    }

    public final MutableLiveData<HomeFeedActionUpdate> getExploreUpdate() {
        return exploreUpdate;
    }

    public final MutableLiveData<HomeFeedActionError> getArticleUpdateError() {
        return articleUpdateError;
    }

    public final MutableLiveData<HomeFeedActionError> getExploreUpdateError() {
        return exploreUpdateError;
    }

    public final MutableLiveData<HomeFeedActionUpdate> getArticleUpdate() {
        return articleUpdate;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // feedExecutor is set in createHomeFeedResult; shutdown lets already queued fetches finish
        // but rejects new ones.
        if (feedExecutor != null) {
            feedExecutor.shutdown();
        }
    }

    /** Loads the feed again from its first page (the listing's refresh invalidates the data source). */
    public final void refresh() {
        Listing<BaseHomeFeedItem> it = homeFeedResultLiveData.getValue();
        if (it != null) {
            it.getRefresh().invoke();
        }
    }

    /**
     * Runs the Listing's retry callback if one was supplied; unlike refresh, getRetry may return
     * null.
     */
    public final void retry() {
        Listing<BaseHomeFeedItem> it = homeFeedResultLiveData.getValue();
        if (it != null) {
            Function0<Unit> retry = it.getRetry();
            if (retry != null) {
                retry.invoke();
            }
        }
    }
}
