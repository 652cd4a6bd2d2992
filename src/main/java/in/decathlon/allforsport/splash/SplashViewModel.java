/*
 * Drives the splash screen by reading a stored integer app state, choosing the next step and
 * posting integer codes on appStateLiveData for the screen to observe. refreshAppState is the
 * entry point: it rewrites the stored state to 1, 8 or 10 and then calls routeByAppState, which
 * either posts a code directly or starts one of the Rx chains. Those chains run
 * checkEmailAndMobile, then validateUser, then checkUserInfo, then loadUserProfile; along the way
 * setAppState stores states such as 8, 5, 4 or 2 before the matching code is posted. logout and
 * performSync clear tokens and user data. Each Rx chain subscribes on the computation scheduler,
 * observes on the main scheduler and passes its Disposable to addDisposables. Construction also
 * starts an FCM token request whose result is stored in preferences and posted on tokenLiveData.
 */
package in.decathlon.allforsport.splash;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.body.FedIdRequest;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.Unit;

import timber.log.Timber;

public final class SplashViewModel extends BaseViewModel<AppRepository2> {
    /**
     * Log tag, set to the class's simple name in the constructor and used by the appState logs.
     */
    private final String tag;
    /**
     * Address checked by validateUser; it starts as an empty string and checkEmailAndMobile
     * replaces it from the stored user info, storing a null email as an empty string.
     */
    private String email;

    private final AppRepository2 repository;
    /**
     * Carries the integer codes the screen reacts to; every routing branch, logout and performSync
     * post here with postValue.
     */
    private final MutableLiveData<Integer> appStateLiveData;
    private final MutableLiveData<String> tokenLiveData;

    private final MutableLiveData<UiMessage> resultLiveData;
    private final SchedulerProvider schedulers;

    // Picks the next step of the splash screen from the stored app state.
    private void routeByAppState() {
        Timber.tag(tag).e("appState:: %s", Integer.valueOf(repository.getPreferenceInt()));
        // Stored 1 posts 100, 2 posts 103 and 4 posts 102 at once; 3, 5 and 8 re-check the stored
        // user info; 7 and 10 log out; 9 starts the email check; any other value, 6 included,
        // posts 104.
        switch (repository.getPreferenceInt()) {
            case 1:
                appStateLiveData.postValue(100);
                return;
            case 2:
                appStateLiveData.postValue(103);
                return;
            case 3:
            case 5:
            case 8:
                checkUserInfo();
                return;
            case 4:
                appStateLiveData.postValue(102);
                return;
            case 7:
            case 10:
                logout();
                return;
            case 9:
                checkEmailAndMobile();
                return;
            default:
                appStateLiveData.postValue(104);

        }
    }

    /**
     * Persists the state through setStoredCount, while routeByAppState switches on the value read
     * through getPreferenceInt.
     */
    private void setAppState(int state) {
        repository.setStoredCount(state);
    }

    /**
     * Resets login state to 1, blanks both Nebula tokens and clears the flag preferences, but
     * leaves user data to the caller.
     */
    private void clearSession() {
        AppPreferences preferences = repository.getPreferences();
        preferences.setLoginState(1);
        preferences.setNebulaRefreshToken("");
        preferences.setNebulaAuthToken("");
        repository.clearFlagPreference();
    }

    public final void performSync() {
        // clearUserData runs on the computation scheduler, and LOADING, COMPLETE or ERROR is
        // published as the request state around it.
        Disposable DB = Completable.fromAction(() -> repository.clearUserData())
                       .subscribeOn(schedulers.computationScheduler())
                       .doOnSubscribe(it -> publishRequestState(RequestState.LOADING))
                       .doOnComplete(() -> publishRequestState(RequestState.COMPLETE))
                       .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                       .observeOn(schedulers.mainThreadScheduler())
                       .subscribe(() -> {
                           // Success and failure end the same way: the session is cleared and 100
                           // is posted, so a failed data wipe still moves the screen on.
                           clearSession();
                           appStateLiveData.postValue(100);
                       }, throwable -> {
                           clearSession();
                           appStateLiveData.postValue(100);
                       });
               addDisposables(DB);
    }

    private void validateUser() {

        // The address is lowercased first, so one ending in @COMPANY.EXAMPLE also takes the remote
        // path, and an empty email skips it.
        if(email.toLowerCase().endsWith("@company.example")){
            Disposable disposable = repository.validateUser(new FedIdRequest(email))
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(response -> {
                        // When the server accepts, state 8 is stored, 105 is posted and the user
                        // info check follows, the same steps the non-matching branch takes without
                        // a network call.
                        setAppState(8);
                        appStateLiveData.postValue(105);
                        checkUserInfo();
                    }, throwable -> {
                        // The handler is built from the throwable and the status -204; only when
                        // it reports 404 is 107 posted, and any other error is just logged, with
                        // no code posted.
                        ErrorHandler errorManager=new ErrorHandler.Builder()
                                                .withStatusCode(-204)
                                                .withThrowable(throwable)
                                                .build();
                        if (errorManager.getStatusCode() == 404) {
                            appStateLiveData.postValue(107);
                        }
                        else {
                            Timber.e(throwable);
                        }
                    });
            addDisposables(disposable);
        }else {
            setAppState(8);
            appStateLiveData.postValue(105);
            checkUserInfo();
        }
    }

    /**
     * Loads the stored user info, saves it back, copies its email into the email field and hands
     * over to validateUser.
     */
    private void checkEmailAndMobile() {
        Disposable DB = repository.getUserInfoObservable()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map(it -> {
                    repository.saveUserInfo(it);
                    return it;
                })
                .subscribe(userInfo -> {
                    // A null user info or null field becomes an empty string, so this path never
                    // passes validateUser a null email.
                    setEmail(userInfo!=null && userInfo.getEmail()!=null?userInfo.getEmail():"");
                    setMobileNumber(userInfo!=null && userInfo.getMobileNumber()!=null?userInfo.getMobileNumber():"");
                    validateUser();
                },throwable -> {
                    // On failure, state 1 is written straight through the repository and 100 is
                    // posted.
                    repository.setStoredCount(1);
                    appStateLiveData.postValue(100);
                });
        addDisposables(DB);
    }

    private void checkUserInfo() {
        Disposable disposable = repository.getUserInfoObservable()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map(it -> {
                    repository.saveUserInfo(it);
                    return it;
                })
                .subscribe(userInfo -> {
                    // A non-blank first name moves on to loadUserProfile; a null user info or a
                    // blank name stores state 2 and posts 103.
                    if (!AppUtils.isNullOrBlank(userInfo !=null?userInfo.getFirstName():null))
                        loadUserProfile();
                    else {
                        setAppState(2);
                        appStateLiveData.postValue(103);
                    }
                }, throwable -> {
                    // Any error loading the user info ends in logout, which itself stores state 1.
                    Timber.e(throwable);
                    logout();
                });
        addDisposables(disposable);

    }

    private void loadUserProfile() {
        // Waits for both the remote profile and the local user info, then copies the profile's
        // about text, event-creator flag, and the sports and levels split from
        // joinSportPreferences' pair onto the local record before updateUserInfo writes it.
        Disposable disposable = Single.zip(repository.getUserProfile(), repository.getUserInfoObservable(), UserInfoZipper.instance)
                .flatMap(it -> {
                    UserInfo userInfo = it.getSecond();
                    repository.saveUserInfo(userInfo);
                    if (userInfo != null) {
                        UserResponse userResponse = it.getFirst();
                        userInfo.setAboutUser(userResponse.getAboutUser());
                        userInfo.setEventCreator(userResponse.isEventCreator());
                        final Pair<String, String> pair = AppUtils.joinSportPreferences(userResponse.getPreferences());
                        userInfo.setSports(pair.first);
                        userInfo.setLevels(pair.second);
                    }
                    return userInfo!=null?repository.updateUserInfo(userInfo):null;
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(count -> {
                    setAppState(5);
                    appStateLiveData.postValue(104);
                }, throwable -> {
                    ErrorHandler errorManager=new ErrorHandler.Builder()
                            .withStatusCode(-204)
                            .withThrowable(throwable)
                            .build();
                    if (errorManager.getStatusCode() == 404) {
                        setAppState(4);
                        appStateLiveData.postValue(102);
                    } else {
                        Timber.e(throwable);
                    }

                });
        addDisposables(disposable);
    }

    /**
     * Runs from the constructor; a successful, non-null result stores the token in preferences and
     * posts it on tokenLiveData, while an unsuccessful task only logs its exception.
     */
    private void fetchFcmToken() {
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        Task<InstanceIdResult> tokenTask = instance.getInstanceId();
        tokenTask.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public final void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Timber.e(task.getException());
                } else if (task.getResult() != null) {
                    InstanceIdResult result = task.getResult();
                    String token = result.getToken();
                    AppPreferences preferences = SplashViewModel.this.repository.getPreferences();
                    preferences.setFcmToken(token);
                    SplashViewModel.this.getTokenLiveData().postValue(token);
                    Timber.d("FCM token received");
                }

            }
        });
        tokenTask.addOnFailureListener(FailureLogger.instance);
    }

    public final void logout() {
        // State 1 is stored and the flags cleared before the network call, so locally the user is
        // already logged out whatever the server answers.
        setAppState(1);
        repository.clearFlagPreference();
        // The refresh token is read before the tokens are blanked below, so the request carries
        // the current value.
        String refreshToken= repository.getPreferences().getNebulaRefreshToken();
        LogOutRequest logOutRequest=new LogOutRequest(refreshToken);
        Disposable DB = repository.logOutUser(logOutRequest)
                .subscribeOn(schedulers.computationScheduler())
                .map(it -> {
                    repository.clearUserData();
                    return Unit.INSTANCE;
                })

                .doOnSubscribe(it -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(it -> publishRequestState(RequestState.COMPLETE))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(loggedOut -> {
                    repository.getPreferences().setNebulaRefreshToken("");
                    repository.getPreferences().setNebulaAuthToken("");
                    appStateLiveData.postValue(101);
                },throwable -> {
                    repository.getPreferences().setNebulaRefreshToken("");
                    repository.getPreferences().setNebulaAuthToken("");
                    appStateLiveData.postValue(101);
                });
        addDisposables(DB);
    }

    public final MutableLiveData<UiMessage> getResultLiveData() {

        return resultLiveData;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the current time in epoch milliseconds through saveTimestamp.
     */
    public final void saveLastLoginTime() {
        repository.saveTimestamp(System.currentTimeMillis());
    }

    /**
     * email starts empty so validateUser can lowercase it before any setEmail call, and
     * fetchFcmToken runs last, so each new instance starts a token request.
     */
    public SplashViewModel(AppRepository2 repository,SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        String simpleName = SplashViewModel.class.getSimpleName();
        this.tag = simpleName;
        this.email = "";
        this.appStateLiveData = new MutableLiveData<>();
        this.tokenLiveData = new MutableLiveData<>();
        this.resultLiveData = new MutableLiveData<>();
        this.fetchFcmToken();
    }


    public final void setMobileNumber(String mobileNumber) {
        // The mobile number is not kept.
    }

    public final void refreshAppState() {
        Timber.tag(this.tag).e("before appState:: %s", repository.getPreferenceInt());
        this.repository.isTutorialShown();
        int appState;
        // A set location with a state other than 1 is stored as 10, which routeByAppState maps to
        // logout; otherwise 1 stays 1 (posting 100) and any other value becomes 8 (user info
        // check); for example, a stored 5 with no location becomes 8.
        if (this.repository.isLocationSet() && this.repository.getPreferenceInt() != 1) {
            appState = 10;
        } else {
            appState = this.repository.getPreferenceInt() != 1 ? 8 : 1;
        }
        this.setAppState(appState);
        Timber.tag(this.tag).e("after appState:: %s", repository.getPreferenceInt());
        this.routeByAppState();
    }


    public final MutableLiveData<String> getTokenLiveData() {
        return this.tokenLiveData;
    }

    public final MutableLiveData<Integer> getAppStateLiveData() {
        return this.appStateLiveData;
    }


}
