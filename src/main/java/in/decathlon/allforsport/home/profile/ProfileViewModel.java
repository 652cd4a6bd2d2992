/*
 * Backs the profile screen by refreshing the stored UserInfo, first from a customer search and
 * then from the profile and tribe-user calls, and by handling contact updates, logout and
 * device-token registration. checkEmail starts the refresh: it may validate the address first,
 * then loadCustomerProfile merges customer fields into UserInfo and, if the record is complete,
 * calls loadUserProfile, whose zipped result feeds saveUserResponse. Every chain subscribes on the
 * computation scheduler, delivers on the main thread and is registered through addDisposables.
 * Results reach the UI through the LiveData fields, and several chains also publish LOADING,
 * COMPLETE or ERROR request states. updateContact ends in logout, which first calls
 * syncTribeProfile(true).
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.AddDeviceToken;
import in.decathlon.allforsport.common.data.apiresponse.tribe.UserGroup;
import in.decathlon.allforsport.common.data.body.FedIdRequest;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdSearchCustomerResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.Unit;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * View Model for User Profile
 */

public final class ProfileViewModel extends BaseViewModel<AppRepository2> {

    /**
     * Same object handed to the base class; it supplies the preferences, the network calls and the
     * stored user info for every method here.
     */
    private final AppRepository2 repository;

    private final SchedulerProvider schedulers;

    /**
     * Carries the generic failure message for most chains, and updateContact also hands it to
     * ErrorHandler.
     */
    private final MutableLiveData<UiMessage> errorEvent = new MutableLiveData<>();

    /**
     * Set only after a successful logout, always with LoginShow(true, true).
     */
    private final MutableLiveData<LoginShow> navigationEvent = new MutableLiveData<>();

    /**
     * Set, always to false, only when unregistering fails during a notification toggle, not during
     * logout.
     */
    private final MutableLiveData<Boolean> syncFailed = new MutableLiveData<>();

    private final MutableLiveData<Boolean> deviceTokenRegistered = new MutableLiveData<>();
    /**
     * Starts true, and checkEmail sets it to false when validation fails with status 404.
     */
    private final MutableLiveData<Boolean> emailAvailable = new MutableLiveData<>(true);

    /**
     * Read once in the constructor, but loadCustomerProfile reads the preference again instead of
     * using this field.
     */
    private boolean oneIdUser;

    public MutableLiveData<UiMessage> getErrorEvent() {
        return errorEvent;
    }

    /**
     * Like the two fields below it, this is a snapshot taken in the constructor, so later
     * preference writes such as setTribeNotification or setAppPreferenceFlag do not change it.
     */
    private boolean tapNotificationsDisabled;

    private boolean tribeNotificationsDisabled;

    private String appVersion;

    public MutableLiveData<Boolean> getEmailAvailable() {
        return emailAvailable;
    }

    /**
     * Reads four preference values once, and the getters below then return those copies.
     */
    public ProfileViewModel(AppRepository2 profileRepository, SchedulerProvider schedulers) {
        super(profileRepository);
        this.repository = profileRepository;
        this.schedulers = schedulers;
        oneIdUser = profileRepository.getPreferences().isLoggedInByPhone();
        tribeNotificationsDisabled = profileRepository.getPreferences().getTribeNotificationDisabled();
        tapNotificationsDisabled = profileRepository.getPreferences().getCleverTapNotificationDisabled();
        appVersion = profileRepository
                .getPreferences().getAppVersionFromApiResponse();
    }

    /**
     * Loads the customer from OneID and merges it into the stored user info
     */
    private void loadCustomerProfile() {
        // Phone-login users are searched by mobile number and all others by email, with the unused
        // argument passed as null.
        Single<OneIdSearchCustomerResponse> oneIdSearchCustomerResponseSingle;
        if (repository.getPreferences().isLoggedInByPhone())
            oneIdSearchCustomerResponseSingle = repository.searchCustomer(repository.getPreferences().getMobileNumber(), null);
        else
            oneIdSearchCustomerResponseSingle = repository.searchCustomer(null, repository.getPreferences().getEmail());

        // The zip waits for both the search result and the stored UserInfo, and UserInfoZipper
        // puts them in a pair, search response first.
        Disposable disposable =
                Single.zip(oneIdSearchCustomerResponseSingle, repository.getUserInfoObservable(), UserInfoZipper.INSTANCE)
                        .flatMap(it -> {
                            // Only the first customer is used, and an empty list throws inside
                            // flatMap, which ends in the error callback with the generic message.
                            OneIdSearchCustomerResponse.OneIdCustomer userInfo = it.first.getCustomers().get(0);
                            // The stored record is saved again before it is changed here.
                            repository.saveUserInfo(it.second);
                            UserInfo userInfo1 = it.second;
                            // A null or blank email from the search becomes an empty string, and
                            // the same holds for the mobile below, so UserInfo never receives null
                            // for these two.
                            String email = "";
                            if (userInfo.getEmail() != null && !AppUtils.isNullOrBlank(userInfo.getEmail()))
                                email = userInfo.getEmail();
                            String mobile = "";
                            if (userInfo.getMobile() != null && !AppUtils.isNullOrBlank(userInfo.getMobile()))
                                mobile = userInfo.getMobile();
                            if (userInfo1 != null) {
                                userInfo1.setEmail(email);
                                userInfo1.setFirstName(userInfo.getName());
                                userInfo1.setLastName(userInfo.getSurname());
                                userInfo1.setDob(userInfo.getBirthdate());
                                userInfo1.setCountryCode(userInfo.getMobileCountryCode());
                                // Gender "1" maps to male and any other value maps to female,
                                // including null or "2".
                                userInfo1.setGender("1".equals(userInfo.getGender()) ? "male" : "female");
                                // The language is always set to EN, whatever the customer record
                                // holds.
                                userInfo1.setLanguage("EN");
                                userInfo1.setMobileNumber(mobile);
                            }
                            // The update count is not used, because the next flatMap reads the
                            // stored UserInfo again.
                            if (userInfo1 != null)
                                return repository.updateUserInfo(userInfo1);
                            return null;
                        })
                        .flatMap(integer -> repository.getUserInfoObservable())
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(response -> {
                            repository.saveUserInfo(response);
                            // The profile load continues only if first name, mobile number and
                            // gender are all non-blank. For example, a customer with no mobile
                            // gets an empty string above, fails this check and the generic message
                            // is shown.
                            if (response != null && !AppUtils.isNullOrBlank(response.getFirstName()) && !AppUtils.isNullOrBlank(response.getMobileNumber()) && !AppUtils.isNullOrBlank(response.getGender())) {
                                loadUserProfile();
                            } else {
                                errorEvent.setValue(new UiMessage(R.string.msg_something_wrong));
                            }
                        }, throwable -> errorEvent.setValue(new UiMessage(R.string.msg_something_wrong)));
        addDisposables(disposable);
    }

    /**
     * Load user profile
     */
    private void loadUserProfile() {
        // Waits for both the profile and the tribe user, then PairToUserResponse attaches the user
        // to the response before it reaches saveUserResponse.
        Disposable disposable = Single.zip(repository.getUserProfile(),
                repository.getTribeUser(),
                UserResponseZipper.INSTANCE)
                .flatMap(PairToUserResponse.INSTANCE)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(response -> saveUserResponse(response), throwable -> {
                    // Errors from either call are logged, and the user sees only the generic
                    // message.
                    Timber.e(throwable);
                    errorEvent.setValue(new UiMessage(R.string.msg_something_wrong));
                });
        addDisposables(disposable);
    }

    /**
     * @param userResponse profile data to merge into the stored user info
     */
    private void saveUserResponse(final UserResponse userResponse) {

        // Reads the stored UserInfo again, overwrites its profile fields from the response and its
        // attached tribe user, then writes it back.
        Disposable disposable = repository.getUserInfoObservable()
                .flatMap(response -> {
                    repository.saveUserInfo(response);
                    if (response != null) {
                        response.setFirstName(userResponse.getFirstName());
                        response.setLastName(userResponse.getLastName());
                        response.setAboutUser(userResponse.getAboutUser());
                        response.setEventCreator(userResponse.isEventCreator());
                        // Target ids are joined into one semicolon-separated string.
                        response.setTargets(AppUtils.joinWithSemicolons(userResponse.getTargetIds()));
                        // The sport preferences become two joined strings, with sports first and
                        // levels second.
                        Pair<String, String> sportPrefs =
                                AppUtils.joinSportPreferences(userResponse.getPreferences());
                        response.setSports(sportPrefs.first);
                        response.setLevels(sportPrefs.second);
                        // The tribe user was attached by PairToUserResponse in loadUserProfile,
                        // and its profile is read for the picture, counts, verified flag and
                        // score.
                        response.setProfilePicURL(userResponse.getTribeUser().getProfile().getPicture());
                        response.setFollowersCount(userResponse.getTribeUser().getProfile().getCounts().getFollowers());
                        response.setFollowingCount(userResponse.getTribeUser().getProfile().getCounts().getFollowings());
                        response.setVerified(userResponse.getTribeUser().getProfile().isVerified());
                        response.setReputation(userResponse.getTribeUser().getProfile().getScore());
                        ArrayList<UserGroup> groups = userResponse.getTribeUser().getGroups();
                        // The group count is written both to the preferences and to UserInfo, and
                        // logout later resets the preference to 0.
                        repository.getPreferences().setGroupCount(groups.size());
                        response.setGroupsCount(groups.size());
                        response.setRole(userResponse.getTribeUser().getRole());
                    }

                    Single<Integer> updateUserObservable = null;
                    if (response != null)
                        updateUserObservable = repository.updateUserInfo(response);
                    // Pairs the update count with the saved UserInfo, and EmptyPairConsumer then
                    // drops the pair, so only the request state and errors are visible.
                    return Single.zip(updateUserObservable, Single.just(response), PairWithUserInfo.INSTANCE);

                })
                .doOnSubscribe(disposable1 -> publishRequestState(BaseViewModel.RequestState.LOADING))
                .doOnSuccess(
                        pair -> publishRequestState(BaseViewModel.RequestState.COMPLETE))
                .doOnError(e -> {
                    publishRequestState(BaseViewModel.RequestState.ERROR);
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(EmptyPairConsumer.EMPTY, error -> {
                    errorEvent.setValue(new UiMessage(R.string.msg_something_wrong));
                    Timber.e(error);
                });
        addDisposables(disposable);
    }

    /**
     * @param email company addresses are validated first; the customer profile is loaded afterwards
     */
    public void checkEmail(String email) {
        // Only addresses on the hard-coded domain are validated first. Any other address goes
        // straight to loadCustomerProfile, and a null email throws here.
        if (email.contains("@retailer.example")) {
            Disposable disposable = repository.validateUser(new FedIdRequest(email))
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(response -> loadCustomerProfile(), throwable -> {
                        // The status code is read back from an ErrorHandler built from the
                        // throwable.
                        ErrorHandler errorManager = new ErrorHandler.Builder()
                                .withStatusCode(-204)
                                .withThrowable(throwable)
                                .build();
                        // Only a 404 marks the email as unavailable. Other validation failures
                        // show the generic message.
                        if (errorManager.getStatusCode() == 404) {
                            emailAvailable.postValue(false);
                        } else {
                            errorEvent.setValue(new UiMessage(R.string.msg_something_wrong));
                        }
                    });
            addDisposables(disposable);
        } else {
            loadCustomerProfile();
        }
    }

    /**
     * @param email
     * @param mobile api call to update email and mobile
     */
    public void updateContact(String email, String mobile) {
        // Email and mobile are always sent together, even if only one of them changed.
        OneIdUpdateContactRequest oneIdUpdateContactRequest = new OneIdUpdateContactRequest();
        oneIdUpdateContactRequest.setMobile(mobile);
        oneIdUpdateContactRequest.setEmail(email);
        Disposable disposable = repository.updateCustomerContact(oneIdUpdateContactRequest)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(response -> {
                    // A successful contact update logs the user out, which ends in navigationEvent
                    // if the logout call succeeds.
                    logout();
                }, error -> {
                    // errorEvent goes to ErrorHandler, and this callback itself sets the generic
                    // message only for status 400.
                    ErrorHandler errorManager = new ErrorHandler.Builder()
                            .withStatusCode(-206)
                            .withThrowable(error)
                            .withLiveData(getErrorEvent())
                            .build();
                    if (errorManager.getStatusCode() == 400) {
                        errorEvent.setValue(new UiMessage(R.string.msg_something_wrong));
                    }
                });
        addDisposables(disposable);
    }

    /**
     * @param userInfo user info to save
     * @return the same userInfo after saving it
     */
    public UserInfo saveUserInfo(UserInfo userInfo) {
        repository.saveUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Unregister tribe user and stop notifications
     *
     * @param isLogout Parameter to indicate registration on logout or onoff
     */
    public void syncTribeProfile(final boolean isLogout) {
        // Unregisters the device token for the current huddle user. Subscription uses the
        // computation scheduler and observation the main thread.
        Disposable disposable = Completable.fromSingle(
                repository.unregisterDeviceToken(getHuddleUserId())
        )
                .doOnSubscribe(disposable1 -> publishRequestState(BaseViewModel.RequestState.LOADING))
                .doOnError(e -> {
                    // The ERROR state is published here, while success publishes no COMPLETE state
                    // in this chain.
                    publishRequestState(BaseViewModel.RequestState.ERROR);
                })
                .doOnDispose(() -> {
                    publishRequestState(BaseViewModel.RequestState.ERROR);
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(() -> {
                    // Only the on/off toggle records the disabled preference on success, and the
                    // logout path leaves the preference alone.
                    if (!isLogout) {
                        repository.getPreferences().setTribeNotification(false);
                    }
                }, error -> {
                    //in case of on-off toggle, on failure toggle back
                    if (!isLogout) {
                        // syncFailed lets the UI reset its switch, and the preference is restored
                        // to enabled.
                        syncFailed.setValue(false);
                        repository.getPreferences().setTribeNotification(true);
                    }
                    // During logout a failure is only logged and does not stop logout.
                    Timber.e(error);
                });
        addDisposables(disposable);
    }

    /**
     * Read from the preferences on every call rather than cached, so it follows the current login.
     */
    public String getHuddleUserId() {
        return repository.getPreferences().getCurrentHuddleUserId();
    }

    public boolean isOneIdUser() {
        return oneIdUser;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public MutableLiveData<LoginShow> getNavigationEvent() {
        return navigationEvent;
    }

    public MutableLiveData<Boolean> getSyncFailed() {
        return syncFailed;
    }

    public MutableLiveData<Boolean> getDeviceTokenRegistered() {
        return deviceTokenRegistered;
    }

    public boolean isTapNotificationsDisabled() {
        return tapNotificationsDisabled;
    }

    public boolean isTribeNotificationsDisabled() {
        return tribeNotificationsDisabled;
    }

    /**
     * Delegates straight to the repository, with no copy held in this class.
     */
    public LiveData<UserInfo> getUserInfo() {
        return repository.loadUserInfoLiveData();
    }


    public void logout() {
        // Unregistering runs as a separate chain that logout does not wait for, so both requests
        // run at the same time.
        syncTribeProfile(true);
        // The logout request carries the stored refresh token, which the success callback later
        // blanks.
        LogOutRequest logOutRequest = new LogOutRequest(repository.getPreferences().getNebulaRefreshToken());
        Disposable disposable = repository.logOutUser(logOutRequest)
                .map(genericResponse -> {
                    // User data is cleared on the computation scheduler before the main-thread
                    // callback runs, and only if the logout call succeeds.
                    repository.clearUserData();
                    return Unit.INSTANCE;
                })
                .doOnSubscribe(disposable1 -> publishRequestState(BaseViewModel.RequestState.LOADING))
                .doOnSuccess(unit -> publishRequestState(BaseViewModel.RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(BaseViewModel.RequestState.ERROR))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(unit -> {
                    // Stored count, both tokens and the group count are reset before
                    // navigationEvent asks the UI to show the login screen.
                    repository.setStoredCount(1);
                    AppPreferences appPreferences = repository.getPreferences();
                    appPreferences.setNebulaAuthToken("");
                    appPreferences.setNebulaRefreshToken("");
                    appPreferences.setGroupCount(0);
                    navigationEvent.setValue(new LoginShow(true, true));
                }, throwable -> errorEvent.setValue(new UiMessage(R.string.msg_something_wrong)));
        addDisposables(disposable);
    }

    /**
     * Register tribe user for receiving notifications
     */
    public void registerDeviceToken() {
        // Registers only when both the huddle user id and the FCM token are non-empty, and
        // otherwise nothing happens and no LiveData changes.
        if (repository.getPreferences().getCurrentHuddleUserId().length() > 0 && repository.getPreferences().getFcmToken().length() > 0) {
            // The FCM token is sent together with the literal value android for both remaining
            // fields.
            Disposable disposable = repository.registerDeviceToken(new AddDeviceToken(repository.getPreferences().getFcmToken(), "android", "android"))
                    .doOnSubscribe(disposable1 -> publishRequestState(BaseViewModel.RequestState.LOADING))
                    .doOnSuccess(
                            deviceToken -> {
                                publishRequestState(BaseViewModel.RequestState.COMPLETE);
                            }
                    )
                    .doOnError(e -> {
                        publishRequestState(BaseViewModel.RequestState.ERROR);
                    })
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(successOperation -> {
                        // A call can complete yet report failure, and then both the preference and
                        // the LiveData record false.
                        if (successOperation.isSuccess()) {
                            repository.getPreferences().setTribeNotification(true);
                            deviceTokenRegistered.setValue(true);
                        } else {
                            //Handle on failure
                            repository.getPreferences().setTribeNotification(false);
                            deviceTokenRegistered.setValue(false);
                        }
                    }, error -> {
                        //Handle on failure
                        deviceTokenRegistered.setValue(false);
                        // On an error only the LiveData reports false, and the preference stays as
                        // it was.
                        Timber.e(error);
                    });

            addDisposables(disposable);
        }
    }

    /**
     * Writes only the preference, and the field returned by isTapNotificationsDisabled keeps its
     * constructor value.
     */
    public void setAppPreferenceFlag(boolean cleverTapNotificationDisabled) {
        repository.getPreferences().setClevertapNotification(cleverTapNotificationDisabled);
    }
}
