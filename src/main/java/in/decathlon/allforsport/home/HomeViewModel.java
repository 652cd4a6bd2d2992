/*
 * Drives the home screen and, in separate instances, the explore and "for you" screens. initialize
 * forwards the app-wide HomeFeedEvents bus to LiveData and loads the stored user, whose e-mail
 * decides hasEmailLiveData; updateEmail followed by updateUserInfo sets it again. The Rx chains
 * here run on the computation scheduler, deliver on the main thread, and are handed to
 * addDisposables, so LiveData is set where setValue is allowed. The explore half builds paged
 * lists of one service type through EventsDataSourceFactory, switches its LiveData through
 * eventsListing, and names sports from sportNames, which refreshData fills. Flags and null checks
 * make the bus subscription and the child view models start once per instance.
 */
package in.decathlon.allforsport.home;

import android.location.Location;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.UpdateVersionResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.ExploreActionError;
import in.decathlon.allforsport.home.explore.ExploreActionUpdate;
import in.decathlon.allforsport.home.explore.ForYouData;
import in.decathlon.allforsport.home.explore.UserSportsViewModel;
import in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreViewModel;
import in.decathlon.allforsport.home.explore.paging.EventsDataSource;
import in.decathlon.allforsport.home.explore.paging.EventsDataSourceFactory;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserExploreViewModel;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

/**
 * View model of the home screen: the signed-in user, the e-mail and add-junior prompts, the update
 * check, the session end, and the home-feed bus events that drive the bottom navigation.
 */
public final class HomeViewModel extends BaseViewModel<AppRepository2> {
    /** The version of this build, as ProfileFragment shows it. */
    private static final String APP_VERSION = "2.1.9";

    /**
     * Kept here as well as passed to the base class, so the methods below can call AppRepository2
     * members directly.
     */
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    /**
     * Receives every HomeFeedEvents item, not only push-token refreshes, after it has been moved
     * to the main thread.
     */
    private final MutableLiveData<HomeFeedEvents.HomeFeedEventData> fcmEventLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasEmailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> juniorPopupVisibleLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppUpdate> updateInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * The last user delivered by initialize; it is null until then, so getUserEmail and
     * getBusinessLocation return "" before the first load.
     */
    private UserInfo userInfo;
    /**
     * Changes only when OneID accepts an update; updateUserInfo reads it to decide whether an
     * e-mail is known. It starts as "".
     */
    private String updatedEmail = "";
    /**
     * Per-instance flag, so a newly created HomeViewModel answers true once again.
     */
    private boolean promptsShown;

    public HomeViewModel(AppRepository2 repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
    }

    private AppPreferences preferences() {
        return repository.getPreferences();
    }

    /**
     * Forwards the home-feed bus to fcmEventLiveData (a refreshed push token is stored for the
     * device registration) and loads the stored user.
     */
    public void initialize() {
        // Nothing here sets a subscribeOn for the bus, so items arrive on the posting thread;
        // observeOn moves the handling to the main thread, where LiveData.setValue must run.
        Disposable events = HomeFeedEvents.INSTANCE.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(event -> {
                    // Only a "fcm_token_refresh" event with a bundle stores the token. A missing
                    // "token" entry passes null, which EncryptedPreferences.putString treats as
                    // removing the key.
                    if ("fcm_token_refresh".equals(event.getEvent()) && event.getBundle() != null) {
                        preferences().setFcmToken(event.getBundle().getString("token"));
                    }
                    // The token refresh event is forwarded too, after storing, like any other
                    // event name.
                    fcmEventLiveData.setValue(event);
                }, Timber::e);
        // saveUserInfo runs in map on the computation scheduler, so each emitted user is stored
        // before it reaches the screen, and the value it returns is what gets shown.
        Disposable user = repository.getUserInfoObservable()
                .map(repository::saveUserInfo)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(info -> {
                    userInfo = info;
                    userInfoLiveData.setValue(info);
                    // A null or blank e-mail gives false; for example "  " counts as no e-mail.
                    hasEmailLiveData.setValue(!AppUtils.isNullOrBlank(info.getEmail()));
                }, Timber::e);
        // Nothing here guards a second call of initialize, which would add a second pair of
        // subscriptions.
        addDisposables(events, user);
    }

    /** Ends the session at once when there is no sign-in token left. */
    public void logoutUser() {
        if (AppUtils.isNullOrBlank(preferences().getNebulaAuthToken())) {
            logoutWithRetry();
        }
    }

    /**
     * Signs out on the server, trying the request up to three times; local data and tokens are
     * cleared whatever the answer, then logoutLiveData turns true.
     */
    public void logoutWithRetry() {
        // The refresh token is read before anything is cleared, so the request names the session
        // being ended.
        LogOutRequest request = new LogOutRequest(preferences().getNebulaRefreshToken());
        Disposable disposable = repository.logOutUser(request)
                .retry(2)
                .map(response -> Unit.INSTANCE)
                .onErrorReturnItem(Unit.INSTANCE)
                .map(unit -> {
                    // This runs on the computation scheduler, before COMPLETE is published and
                    // before the tokens are emptied on the main thread.
                    repository.clearUserData();
                    return unit;
                })
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(unit -> publishRequestState(RequestState.COMPLETE))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(unit -> {
                    // These steps run on the main thread after the server call and clearUserData.
                    // The tokens are set to "", which the getters return just as they do for unset
                    // keys.
                    repository.setStoredCount(1);
                    preferences().setNebulaAuthToken("");
                    preferences().setNebulaRefreshToken("");
                    // logoutLiveData is set only here, and only ever to true.
                    logoutLiveData.setValue(true);
                }, Timber::e);
        addDisposables(disposable);
    }

    /** The e-mail dialog's "sign in" ends the session so that the user signs in again. */
    public void signIn() {
        logoutWithRetry();
    }

    /**
     * Reads the published Android version, keeps it for the profile screen, and offers the update
     * when it differs from this build.
     */
    public void checkForceUpdate() {
        // The versions are scanned in order. The first entry whose os is "android" in any letter
        // case and whose version is non-null decides, and the entries after it are ignored.
        Disposable disposable = repository.getUpdateVersions()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(versions -> {
                    for (UpdateVersionResponse version : versions) {
                        if ("android".equalsIgnoreCase(version.getOs()) && version.getAppVersion() != null) {
                            // This is stored even when it matches this build, so the profile
                            // screen has the published version either way.
                            preferences().setAppVersionFromApiResponse(version.getAppVersion());
                            // This is an exact text comparison with no ordering: a published
                            // "2.1.10" and a published "2.1.8" both differ from "2.1.9", so both
                            // offer an update.
                            if (!APP_VERSION.equals(version.getAppVersion())) {
                                // AppUpdate carries whether the server marks the update as forced,
                                // together with the published version.
                                updateInfoLiveData.setValue(new AppUpdate(version.isForceUpdate(), version.getAppVersion()));
                            }
                            // This return leaves only the success lambda and stops the scan after
                            // the first Android entry.
                            return;
                        }
                    }
                }, Timber::e);
        addDisposables(disposable);
    }

    /**
     * True only the first time it is asked, so the prompt observers are attached once even when
     * hasEmailLiveData emits again.
     */
    public boolean canShowPrompts() {
        if (promptsShown) {
            return false;
        }
        promptsShown = true;
        return true;
    }

    /** Offers to add a junior once, to a user who has none stored. */
    public void checkJuniorPopup() {
        // The flag is set only by onJuniorPopupShown, so until then each call asks the repository
        // for the junior count again.
        if (preferences().isJuniorPopupShown()) {
            return;
        }
        Disposable disposable = repository.getJuniorCount()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(count -> juniorPopupVisibleLiveData.setValue(count == 0), Timber::e);
        addDisposables(disposable);
    }

    public void onJuniorPopupShown() {
        // The flag is stored first, so a later checkJuniorPopup returns early; the LiveData is
        // then set to false to hide the popup now.
        preferences().setJuniorPopupShown(true);
        juniorPopupVisibleLiveData.setValue(false);
    }

    public String getUserEmail() {
        // Returns "" both before initialize has delivered a user and when that user has no e-mail.
        return userInfo != null && userInfo.getEmail() != null ? userInfo.getEmail() : "";
    }

    /** The phone number the e-mail dialog shows. */
    public String getBusinessLocation() {
        return userInfo != null && userInfo.getMobileNumber() != null ? userInfo.getMobileNumber() : "";
    }

    /** Whether the user signed in by phone, which the e-mail dialog asks. */
    public boolean isLocationEnabled() {
        return preferences().isLoggedInByPhone();
    }

    /** Sends the new e-mail with the phone number to OneID; loadingLiveData turns true on success. */
    public void updateEmail(String email, String mobile) {
        // The e-mail and mobile number are sent as given, without checks here.
        OneIdUpdateContactRequest request = new OneIdUpdateContactRequest();
        request.setEmail(email);
        request.setMobile(mobile);
        // The request state goes LOADING on subscribe, then COMPLETE on success or ERROR on
        // failure. ERROR is published before the subscriber shows its message.
        Disposable disposable = repository.updateCustomerContact(request)
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(response -> publishRequestState(RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(RequestState.ERROR))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(response -> {
                    // Only a success changes updatedEmail, so after a failure updateUserInfo still
                    // sees the earlier value.
                    updatedEmail = email;
                    loadingLiveData.setValue(true);
                }, error -> {
                    Timber.e(error);
                    // Every error, whatever its kind, shows the same generic message.
                    getErrorMessageLiveData().setValue(new UiMessage(R.string.msg_something_wrong));
                });
        addDisposables(disposable);
    }

    public String getUpdatedEmail() {
        return updatedEmail;
    }

    /** Stores the changed user; once stored, the e-mail is known again. */
    public void updateUserInfo(UserInfo info) {
        // The stored count is not used. hasEmail comes from updatedEmail, not from info, so if no
        // updateEmail has succeeded, updatedEmail is "" and this publishes false even when info
        // holds an e-mail.
        Disposable disposable = repository.updateUserInfo(info)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(count -> hasEmailLiveData.setValue(!AppUtils.isNullOrBlank(updatedEmail)), Timber::e);
        addDisposables(disposable);
    }

    public boolean isRegistrationTracked() {
        return preferences().isRegistrationTracked();
    }

    /** Records that the registration was tracked and sets the CleverTap notifications switch. */
    public void setNotificationsEnabled(boolean enabled) {
        // The tracked flag is set whatever enabled is, so isRegistrationTracked turns true after
        // either answer.
        preferences().setRegistrationTracked(true);
        preferences().setClevertapNotification(enabled);
    }

    /** A tab tapped again: the home, explore and huddle lists go back to their top. */
    public void scrollTop() {
        // The same "scroll_top" event with a null bundle goes to three separate buses, so
        // listeners on any of them receive it.
        HomeSearchEvents.INSTANCE.post(new HomeSearchEvents.HomeSearchEventData("scroll_top", null));
        HomeEventBus.instance.post(new HomeEventBus.HomeEvent("scroll_top", null));
        HomeProfileEvents.INSTANCE.post(new HomeProfileEvents.HomeProfileEventData("scroll_top", null));
    }

    public LiveData<HomeFeedEvents.HomeFeedEventData> getFcmEventLiveData() {
        return fcmEventLiveData;
    }

    public LiveData<UserInfo> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public LiveData<Boolean> getHasEmailLiveData() {
        return hasEmailLiveData;
    }

    public LiveData<Boolean> getJuniorPopupVisibleLiveData() {
        return juniorPopupVisibleLiveData;
    }

    public LiveData<AppUpdate> getUpdateInfoLiveData() {
        return updateInfoLiveData;
    }

    public LiveData<Boolean> getLogoutLiveData() {
        return logoutLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    // area: explore
    // The explore tab (ExploreFragment) and the "for you" list (UserForYouFragment) each build a
    // HomeViewModel of their own and read the members below.
    private final MutableLiveData<String> locationLiveData = new MutableLiveData<>();
    /**
     * Published by refreshEvents when no header text is stored: the stored coordinates as a
     * Location.
     */
    private final MutableLiveData<Location> locationLiveDataValue = new MutableLiveData<>();
    private final MutableLiveData<HomeEventBus.HomeEvent> exploreEventLiveData = new MutableLiveData<>();
    /**
     * Each selectServiceType replaces this value. The three switchMaps below then re-point to the
     * new Listing's LiveData, so observers attached once follow the newest list.
     */
    private final MutableLiveData<Listing<EventsData>> eventsListing = new MutableLiveData<>();
    private final LiveData<PagedList<EventsData>> eventsPageLiveData =
            Transformations.switchMap(eventsListing, Listing::getPagedList);
    private final LiveData<NetworkState> initialEventsLoadStateLiveData =
            Transformations.switchMap(eventsListing, Listing::getInitialLoadStatus);
    private final LiveData<NetworkState> networkStateLiveData =
            Transformations.switchMap(eventsListing, Listing::getNetworkState);
    private final MutableLiveData<Boolean> forYouLoadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> forYouErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> forYouEmptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ForYouData>> recommendationsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> juniorLoadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> juniorErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> juniorEmptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ForYouData>> juniorRecommendationsLiveData = new MutableLiveData<>();
    private final MutableLiveData<ExploreActionUpdate> exploreActionUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<ExploreActionError> exploreActionErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> searchQueryLiveData = new MutableLiveData<>();
    /** Sport and level names by id, filled once from the local tables; the data sources read it. */
    private final ArrayMap<String, String> sportNames = new ArrayMap<>();
    private final MutableLiveData<String> selectedSportName = new MutableLiveData<>();
    private UserSportsViewModel userSportsViewModel;
    private UserExploreViewModel userEventsRepository;
    private JuniorExploreViewModel juniorExploreViewModel;
    private Bundle selectTabBundle;
    /**
     * Set once subscribeExploreBus has run, so the bus handler is attached at most once per
     * instance.
     */
    private boolean exploreBusSubscribed;
    private String serviceType = "event";

    /** The stored location header, else the stored coordinates for the screen to name. */
    public void refreshEvents() {
        // Both this and selectServiceType attach the explore bus, so whichever the screen calls
        // first starts it.
        subscribeExploreBus();
        // A non-blank value from getStoredSecret is published as the location text, and the
        // coordinates are then not read.
        if (!AppUtils.isNullOrBlank(repository.getStoredSecret())) {
            locationLiveData.setValue(repository.getStoredSecret());
            return;
        }
        Location location = new Location("");
        // With nothing stored, both getters give "0.0", so the Location is (0.0, 0.0). The values
        // come from String.valueOf(double), so they parse back.
        location.setLatitude(Double.parseDouble(preferences().getLatitude()));
        location.setLongitude(Double.parseDouble(preferences().getLongitude()));
        locationLiveDataValue.setValue(location);
    }

    public void updateLocation(String header) {
        // The header is first saved through saveSessionToken, then published on the same LiveData
        // that refreshEvents uses.
        repository.saveSessionToken(header);
        locationLiveData.setValue(header);
    }

    /** Pages the recommendations of one service type (event, classpack or facility_category). */
    public void selectServiceType(String type) {
        subscribeExploreBus();
        serviceType = type;
        // This starts the name load, which may still be running when the first page loads.
        refreshData();
        EventsDataSourceFactory factory = new EventsDataSourceFactory(type, sportNames, repository, schedulers, getCompositeDisposable());
        // Pages hold 20 items; with the Paging library's defaults, the first load asks for three
        // pages, 60 items.
        LiveData<PagedList<EventsData>> pagedList = new LivePagedListBuilder<>(factory, 20).build();
        // If the factory has not created a data source yet, both the refresh and the retry lambdas
        // do nothing.
        eventsListing.setValue(new Listing<>(pagedList,
                Transformations.switchMap(factory.getSourceLiveData(), EventsDataSource::getInitialState),
                Transformations.switchMap(factory.getSourceLiveData(), EventsDataSource::getNetworkState),
                Transformations.switchMap(factory.getSourceLiveData(), EventsDataSource::getNetworkState),
                () -> {
                    EventsDataSource source = factory.getSourceLiveData().getValue();
                    // Invalidating the current data source makes the paged list ask the factory
                    // for a new one and reload from the start.
                    if (source != null) source.invalidate();
                    return Unit.INSTANCE;
                },
                () -> {
                    EventsDataSource source = factory.getSourceLiveData().getValue();
                    if (source != null) source.retry();
                    return Unit.INSTANCE;
                }, null));
    }

    /** Loads the sport and level names once; the data sources name the rows' sports with them. */
    public void refreshData() {
        // An empty map means not loaded. If both queries return empty lists, the map stays empty
        // and each call queries again; two calls made before the first load finishes both query.
        if (!sportNames.isEmpty()) return;
        // zip waits for both queries. If either fails, the error is logged and no names are added.
        addDisposables(Single.zip(repository.getAllSports(), repository.getLevels(), Pair::new)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(names -> {
                    for (SportsData sport : names.first) sportNames.put(sport.getId(), sport.getSportName());
                    // Sports and levels share one map and levels are put second, so a level id
                    // equal to a sport id replaces that sport's name.
                    for (GenericData level : names.second) sportNames.put(level.getId(), level.getName());
                }, Timber::e));
    }

    /** The "for you" list: its pages per chosen sport, the user's sports and the refresh bus. */
    public void setupForYou() {
        // Built on the first call only. It shares this view model's composite disposable, so its
        // subscriptions sit in the same set as this view model's own.
        if (userEventsRepository != null) return;
        userEventsRepository = new UserExploreViewModel(repository, schedulers, getCompositeDisposable());
        userEventsRepository.setGenericData(sportNames);
        userEventsRepository.subscribeToBus();
    }

    /** The "for your kids" list: the juniors and the pages of the chosen junior's activities. */
    public JuniorExploreViewModel getJuniorExploreViewModel() {
        if (juniorExploreViewModel == null) {
            // init runs before subscribeToBus, and both run only when the junior view model is
            // first created.
            juniorExploreViewModel = new JuniorExploreViewModel(repository, schedulers, getCompositeDisposable());
            juniorExploreViewModel.init();
            juniorExploreViewModel.subscribeToBus();
        }
        return juniorExploreViewModel;
    }

    public UserExploreViewModel getUserEventsRepository() {
        return userEventsRepository;
    }

    public MutableLiveData<String> getSelectedSportName() {
        return selectedSportName;
    }

    public LiveData<ExploreActionUpdate> getLikeUpdate() {
        return exploreActionUpdateLiveData;
    }

    public LiveData<ExploreActionError> getLikeError() {
        return exploreActionErrorLiveData;
    }

    public void retry() {
        // Before the first selectServiceType there is no Listing, so retry does nothing.
        Listing<EventsData> listing = eventsListing.getValue();
        if (listing != null) listing.getRetry().invoke();
    }

    /**
     * Scroll requests and like changes made on other screens reach the explore list; a tab
     * selection (the home feed's tiles) is kept for the explore screen's tabs.
     */
    private void subscribeExploreBus() {
        if (exploreBusSubscribed) return;
        // The flag is set before subscribing, so a call made from within the handler cannot attach
        // a second subscription.
        exploreBusSubscribed = true;
        addDisposables(HomeEventBus.instance.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(event -> {
                    if ("refresh_explore_service_list".equals(event.getEvent())) {
                        Listing<EventsData> listing = eventsListing.getValue();
                        // The refresh invalidates the current data source. With no list built yet,
                        // the event is dropped.
                        if (listing != null) listing.getRefresh().invoke();
                    } else if ("select_tab".equals(event.getEvent())) {
                        // The bundle is kept, not published; a later "select_tab" replaces it, and
                        // getSelectTabBundle hands it to the screen when it asks.
                        selectTabBundle = event.getBundle();
                    } else {
                        // Any other event name, "scroll_top" for example, goes to the screen
                        // unchanged.
                        exploreEventLiveData.setValue(event);
                    }
                }, Timber::e));
    }

    /** Likes or unlikes a row; the row is updated with the server's answer, or restored on error. */
    public void toggleLike(int position, EventsData eventsData, Boolean notify) {
        // The new state is worked out from the row as it is now; the row itself changes only once
        // the server answers.
        boolean liked = !eventsData.isLiked();
        String type = serviceTypePath(eventsData.getServiceType());
        addDisposables(repository.likeService(type, type, eventsData.getEventId(), liked)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(body -> {
                    eventsData.setLiked(liked);
                    // The count is adjusted here rather than read from the answer. Liking a row
                    // with 4 likes shows 5, and unliking a row at 0 stays at 0 through Math.max.
                    eventsData.setLikesCount(Math.max(0, eventsData.getLikesCount() + (liked ? 1 : -1)));
                    exploreActionUpdateLiveData.setValue(new ExploreActionUpdate(position, eventsData));
                }, error -> {
                    Timber.e(error);
                    // On error the row object is left unchanged and is sent back with its
                    // position.
                    exploreActionErrorLiveData.setValue(new ExploreActionError(position, eventsData, 0));
                }));
    }

    public void toggleLike(int position, EventsData eventsData) {
        toggleLike(position, eventsData, true);
    }

    private static String serviceTypePath(int serviceType) {
        // Type 2 maps to "classpacks", 3 to "facilities", and any other number to "events". These
        // are the same numbers toForYouData switches on.
        return serviceType == 2 ? "classpacks" : serviceType == 3 ? "facilities" : "events";
    }

    public void loadForYouRecommendations() {
        // Loading is set true before the request; both the success and the error handler set it
        // false again.
        forYouLoadingLiveData.setValue(true);
        addDisposables(repository.getEventsForYou(0, 10, true)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(list -> {
                    forYouLoadingLiveData.setValue(false);
                    forYouErrorLiveData.setValue(false);
                    forYouEmptyLiveData.setValue(list.isEmpty());
                    // An empty result changes only the empty flag, and recommendationsLiveData
                    // keeps its previous cards.
                    if (!list.isEmpty()) recommendationsLiveData.setValue(toForYouData(list));
                }, error -> {
                    Timber.e(error);
                    forYouLoadingLiveData.setValue(false);
                    forYouErrorLiveData.setValue(true);
                }));
    }

    /** The kids row shows only for a user with juniors. */
    public void loadJuniorInfo() {
        addDisposables(repository.getJuniorCount()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(count -> {
                    // Only the zero case is published. A positive count leaves juniorEmptyLiveData
                    // as it was, which may be true from an earlier empty recommendations result.
                    if (count == 0) juniorEmptyLiveData.setValue(true);
                }, Timber::e));
    }

    public void loadJuniorRecommendations() {
        juniorLoadingLiveData.setValue(true);
        addDisposables(repository.getAllJuniorEvents(0, 10, true)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(list -> {
                    juniorLoadingLiveData.setValue(false);
                    juniorErrorLiveData.setValue(false);
                    juniorEmptyLiveData.setValue(list.isEmpty());
                    // Unlike the "for you" list, this list is published even when empty, which
                    // gives an empty card list.
                    juniorRecommendationsLiveData.setValue(toForYouData(list));
                }, error -> {
                    Timber.e(error);
                    juniorLoadingLiveData.setValue(false);
                    juniorErrorLiveData.setValue(true);
                }));
    }

    /** A card of the "for you" rows: the first image, the date line of its type, the name. */
    private static ArrayList<ForYouData> toForYouData(List<Recommendations> recommendations) {
        ArrayList<ForYouData> cards = new ArrayList<>();
        for (Recommendations item : recommendations) {
            // A null or empty image URL gives "". Otherwise only the first of the URLs that
            // AppUtils.toMediaUrls returns is used.
            String image = item.getImageURL() == null || item.getImageURL().isEmpty() ? "" : AppUtils.toMediaUrls(item.getImageURL()).get(0);
            String date;
            String id;
            // Type 2 takes the class pack id, type 3 the facility id, and any other type the event
            // id.
            switch (item.getServiceType()) {
                case 2:
                    id = item.getClassPackId();
                    // Null classDays gives an empty date line; otherwise the days are formatted as
                    // a range.
                    date = item.getClassDays() != null ? WeekdayFormatter.INSTANCE.formatDayRange(item.getClassDays()) : "";
                    break;
                case 3:
                    id = item.getFacilityID();
                    // The opening and closing times are formatted separately and joined with " -
                    // ".
                    date = AppUtils.formatTimeFromTimestamp(item.getOpenTime()) + " - " + AppUtils.formatTimeFromTimestamp(item.getCloseTime());
                    break;
                default:
                    id = item.getEventId();
                    // Only the first part of the pair that formatDateAndTime returns is used.
                    date = AppUtils.formatDateAndTime(item.getStartTime()).first;
            }
            cards.add(new ForYouData(image, date, item.getTitle(), id, item.getServiceType(), item.isOnline()));
        }
        return cards;
    }

    /**
     * Null until a "select_tab" event arrives or updateSelectTabBundle is called.
     */
    public Bundle getSelectTabBundle() {
        return selectTabBundle;
    }

    public void updateSelectTabBundle(Bundle bundle) {
        selectTabBundle = bundle;
    }

    public MutableLiveData<String> getSearchQueryLiveData() {
        return searchQueryLiveData;
    }

    public UserSportsViewModel getUserSportsViewModel() {
        // Created on the first request and then reused. It shares this view model's composite
        // disposable.
        if (userSportsViewModel == null) {
            userSportsViewModel = new UserSportsViewModel(repository, schedulers, getCompositeDisposable());
        }
        return userSportsViewModel;
    }

    public LiveData<String> getLocationLiveData() {
        return locationLiveData;
    }

    public LiveData<Location> getLocationLiveDataValue() {
        return locationLiveDataValue;
    }

    public LiveData<HomeEventBus.HomeEvent> getExploreEventLiveData() {
        return exploreEventLiveData;
    }

    public LiveData<PagedList<EventsData>> getEventsPageLiveData() {
        return eventsPageLiveData;
    }

    public LiveData<NetworkState> getInitialEventsLoadStateLiveData() {
        return initialEventsLoadStateLiveData;
    }

    public LiveData<NetworkState> getNetworkStateLiveData() {
        return networkStateLiveData;
    }

    public LiveData<Boolean> getForYouLoadingLiveData() {
        return forYouLoadingLiveData;
    }

    public LiveData<Boolean> getForYouErrorLiveData() {
        return forYouErrorLiveData;
    }

    public LiveData<Boolean> getForYouEmptyLiveData() {
        return forYouEmptyLiveData;
    }

    public LiveData<ArrayList<ForYouData>> getRecommendationsLiveData() {
        return recommendationsLiveData;
    }

    public LiveData<Boolean> getJuniorLoadingLiveData() {
        return juniorLoadingLiveData;
    }

    public LiveData<Boolean> getJuniorErrorLiveData() {
        return juniorErrorLiveData;
    }

    public LiveData<Boolean> getJuniorEmptyLiveData() {
        return juniorEmptyLiveData;
    }

    public LiveData<ArrayList<ForYouData>> getJuniorRecommendationsLiveData() {
        return juniorRecommendationsLiveData;
    }

    public LiveData<ExploreActionUpdate> getExploreActionUpdateLiveData() {
        return exploreActionUpdateLiveData;
    }

    public LiveData<ExploreActionError> getExploreActionErrorLiveData() {
        return exploreActionErrorLiveData;
    }
}
