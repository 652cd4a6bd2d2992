package in.decathlon.allforsport.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.apiresponse.UpdateVersionResponse;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.utils.AppUtils;

import kotlin.Unit;

import timber.log.Timber;

/**
 * View model of the home screen: the signed-in user, the e-mail and add-junior prompts, the update
 * check, the session end, and the home-feed bus events that drive the bottom navigation.
 */
public final class HomeViewModel extends BaseViewModel<AppRepository2> {
    /** The version of this build, as ProfileFragment shows it. */
    private static final String APP_VERSION = "2.1.9";

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<HomeFeedEvents.HomeFeedEventData> fcmEventLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasEmailLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> juniorPopupVisibleLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppUpdate> updateInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private UserInfo userInfo;
    private String updatedEmail = "";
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
        Disposable events = HomeFeedEvents.INSTANCE.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(event -> {
                    if ("fcm_token_refresh".equals(event.getEvent()) && event.getBundle() != null) {
                        preferences().setFcmToken(event.getBundle().getString("token"));
                    }
                    fcmEventLiveData.setValue(event);
                }, Timber::e);
        Disposable user = repository.getUserInfoObservable()
                .map(repository::saveUserInfo)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(info -> {
                    userInfo = info;
                    userInfoLiveData.setValue(info);
                    hasEmailLiveData.setValue(!AppUtils.isNullOrBlank(info.getEmail()));
                }, Timber::e);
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
        LogOutRequest request = new LogOutRequest(preferences().getNebulaRefreshToken());
        Disposable disposable = repository.logOutUser(request)
                .retry(2)
                .map(response -> Unit.INSTANCE)
                .onErrorReturnItem(Unit.INSTANCE)
                .map(unit -> {
                    repository.clearUserData();
                    return unit;
                })
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(unit -> publishRequestState(RequestState.COMPLETE))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(unit -> {
                    repository.setStoredCount(1);
                    preferences().setNebulaAuthToken("");
                    preferences().setNebulaRefreshToken("");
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
        Disposable disposable = repository.getUpdateVersions()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(versions -> {
                    for (UpdateVersionResponse version : versions) {
                        if ("android".equalsIgnoreCase(version.getOs()) && version.getAppVersion() != null) {
                            preferences().setAppVersionFromApiResponse(version.getAppVersion());
                            if (!APP_VERSION.equals(version.getAppVersion())) {
                                updateInfoLiveData.setValue(new AppUpdate(version.isForceUpdate(), version.getAppVersion()));
                            }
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
        preferences().setJuniorPopupShown(true);
        juniorPopupVisibleLiveData.setValue(false);
    }

    public String getUserEmail() {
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
        OneIdUpdateContactRequest request = new OneIdUpdateContactRequest();
        request.setEmail(email);
        request.setMobile(mobile);
        Disposable disposable = repository.updateCustomerContact(request)
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(response -> publishRequestState(RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(RequestState.ERROR))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(response -> {
                    updatedEmail = email;
                    loadingLiveData.setValue(true);
                }, error -> {
                    Timber.e(error);
                    getErrorMessageLiveData().setValue(new UiMessage(R.string.msg_something_wrong));
                });
        addDisposables(disposable);
    }

    public String getUpdatedEmail() {
        return updatedEmail;
    }

    /** Stores the changed user; once stored, the e-mail is known again. */
    public void updateUserInfo(UserInfo info) {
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
        preferences().setRegistrationTracked(true);
        preferences().setClevertapNotification(enabled);
    }

    /** A tab tapped again: the home, explore and huddle lists go back to their top. */
    public void scrollTop() {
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
}
