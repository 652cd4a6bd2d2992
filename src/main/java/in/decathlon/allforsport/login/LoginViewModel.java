/*
 * Drives the phone-or-email OTP login and sign-up flow as an Android view model. Screens post
 * events on LoginBus and OnBoardingBus, and once observeEvents has subscribed, handleLoginEvent
 * turns each event into repository calls. Those calls run on the computation scheduler, and their
 * results are observed on the main thread. Outcomes reach the screens through MutableLiveData
 * fields. The tokens, the entered contact, the last customer-search result and the loginData
 * bundle are shared state that later steps read, so the order of steps matters:
 * PHONE_EMAIL_SUBMITTED sets the contact, OTP verification stores tokens and starts the customer
 * search, and contact submission then creates or updates the customer before sport preferences and
 * the profile are saved.
 */
package in.decathlon.allforsport.login;

import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.Junior;
import in.decathlon.allforsport.common.data.body.SportPreference;
import in.decathlon.allforsport.common.data.body.UserProfilePlatformObject;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.GetOtpResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.NebulaErrorResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdSearchCustomerResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateIdentityRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.VerifyOtpResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.CreateCustomerRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.OneIdCreateContactRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.OneIdCreateIdentityRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.OneIdCreateOptinRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.OneIdCreateStoresRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingBus;
import in.decathlon.allforsport.onBoarding.OnBoardingBus.OnBoardingEvent;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import kotlin.Unit;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Each request registers its Disposable through addDisposables from BaseViewModel and reports
 * progress with publishRequestState. The repository field holds the same AppRepository2 instance
 * that is passed to the base class.
 */
public final class LoginViewModel extends BaseViewModel<AppRepository2> {
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    /**
     * Each LiveData below carries results one way, to the screens. Values are set with postValue,
     * so they can come from any thread. If a second post arrives before the first is dispatched to
     * the main thread, only the latest value is delivered.
     */
    private MutableLiveData<Bundle> onboardingBundle;
    private MutableLiveData<Bundle> otpSentBundle;
    private MutableLiveData<UiMessage> errorEvent;
    private MutableLiveData<String> errorText;
    private MutableLiveData<Integer> errorResId;
    private MutableLiveData<Boolean> loggedOut;
    private MutableLiveData<Bundle> verifyContactBundle;
    private MutableLiveData<Bundle> existingEmailBundle;
    private MutableLiveData<Boolean> existingEmailLogin;
    private MutableLiveData<Boolean> navigateBack;
    private MutableLiveData<Bundle> pendingBundle;
    private MutableLiveData<Bundle> resetBundle;
    private MutableLiveData<Bundle> conflictBundle;
    private MutableLiveData<Boolean> submitSuccess;
    private MutableLiveData<Bundle> otpVerifyBundle;
    private MutableLiveData<Boolean> navigateHome;
    private MutableLiveData<Boolean> moveHome;
    /**
     * Holds the sports chosen on the details screen. handleSportSelection copies this list from
     * loginData. It is kept in a field because refreshNebulaToken and updateCustomerIdentity clear
     * the bundle entry before saveSportPreferences reads this list.
     */
    private ArrayList<SportsItem> selectedSports = new ArrayList<>();
    private MutableLiveData<String> messageText;
    private MutableLiveData<Boolean> conditionsRequired;
    private MutableLiveData<Bundle> verifiedBundle;
    private MutableLiveData<Bundle> sportsBundle;



    /**
     * Holds the last customer-search result, set in populateUserInfo. handleLoginEvent and
     * logoutUser read a null result, or an empty customer list, as a new user or guest.
     */
    private OneIdSearchCustomerResponse customerSearchResponse;
    /**
     * Set only when OTP verification returns a verification token without access tokens.
     * createCustomer and refreshNebulaToken send it to the server. NAVIGATE_VERIFY_CONTACT
     * forwards it when no customer was found.
     */
    private String verificationToken = "";
    /**
     * The full access and refresh tokens from verifyOtp or refreshNebulaToken. Each time they are
     * set, the same values are also written to preferences.
     */
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * The phone number or email entered with PHONE_EMAIL_SUBMITTED. The resend, verify and search
     * calls all reuse it, and phoneLogin says which of the two it holds.
     */
    private String phoneOrEmail;
    /**
     * Guards sendOtp and both resend methods, so a tap while one of them is pending is ignored.
     * Every success and error handler of those three methods clears it again.
     */
    private boolean requestInProgress;
    private boolean phoneLogin;

    /**
     * Collects contact, name, gender, consent and sport entries across steps through putAll.
     * createCustomer, updateContact, updateCustomerIdentity and saveSportPreferences build their
     * requests from it.
     */
    private Bundle loginData = new Bundle();
    /**
     * Card number of the first found customer. It is reused whenever user info is re-inserted
     * after an identity or profile update.
     */
    private String cardNumber = "";

    /**
     * @param repository data source used by the login flow
     * @param schedulers schedulers for background work and result delivery
     */
    public LoginViewModel(AppRepository2 repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        onboardingBundle = new MutableLiveData<>();
        // This one starts with an explicit null value, so its observers receive null as soon as
        // they start observing. The other LiveData fields start with no value set, so their
        // observers get nothing until the first post.
        otpSentBundle = new MutableLiveData<>(null);
        errorEvent = new MutableLiveData<>();
        errorText = new MutableLiveData<>();
        errorResId = new MutableLiveData<>();
        loggedOut = new MutableLiveData<>();
        verifyContactBundle = new MutableLiveData<>();
        existingEmailBundle = new MutableLiveData<>();
        existingEmailLogin = new MutableLiveData<>();
        navigateBack = new MutableLiveData<>();
        pendingBundle = new MutableLiveData<>();
        resetBundle = new MutableLiveData<>();
        conflictBundle = new MutableLiveData<>();
        submitSuccess = new MutableLiveData<>();
        otpVerifyBundle = new MutableLiveData<>();
        navigateHome = new MutableLiveData<>();
        moveHome = new MutableLiveData<>();
        messageText = new MutableLiveData<>();
        conditionsRequired = new MutableLiveData<>();
        verifiedBundle = new MutableLiveData<>();
        sportsBundle = new MutableLiveData<>();


    }

    /**
     * handle onboarding event
     * @param event OnBoardingEvent
     */
    private void handleOnBoardingEvent(OnBoardingEvent event) {
        // Only the move_home key is acted on. Any other key matches no case and is ignored.
        String key = event.getKey();
        switch (key) {
            case "move_home":
                moveHome.postValue(true);
                break;
        }
    }

    /**
     * Dispatches the events posted on the login bus.
     */
    private void handleLoginEvent(LoginBus.LoginEvents events)
    {
        // Event names are matched exactly. An unknown name matches no case and is ignored. This
        // includes ACTION_START_TIMER, which the resend methods post on this same bus.
        String actionName = events.getEvent();
        switch (actionName)
        {
            // The event picks the resend channel: text and voice go to resendMobileOtp as the mode
            // string, and email goes to resendEmailOtp.
            case "RESEND_OTP_TEXT":
                resendMobileOtp("text");
                break;

            case "RESEND_OTP_CALL":
                resendMobileOtp("voice");
                break;

            case "RESEND_OTP_EMAIL":
                resendEmailOtp();
                break;

            case "OTP_SUBMITTED":
                Bundle data = events.getData();
                // A missing data bundle passes a null OTP, which verifyOtp rejects with the
                // complete-OTP message before any request is made.
                verifyOtp(data != null ? data.getString("extra_otp") : null);
                break;

            case "NAVIGATE_BACK":
                navigateBack.postValue(true);
                break;

            case "NAVIGATE_VERIFY_CONTACT":
                Bundle verifyData = events.getData();
                String phone = verifyData != null ? verifyData.getString("extra_phone_number") : null;
                List<OneIdSearchCustomerResponse.OneIdCustomer> foundCustomers = customerSearchResponse != null ? customerSearchResponse.getCustomers() : null;
                // extra_at_vt carries the verification token when the search found no customer or
                // never ran, and the access token otherwise. The OTP is sent to the phone taken
                // from the event. Passing follow=true makes sendOtp deliver this bundle on
                // onboardingBundle instead of otpSentBundle.
                boolean haveToken = foundCustomers == null || foundCustomers.isEmpty();
                Bundle bundle = new Bundle(events.getData());
                if (haveToken)
                    bundle.putString("extra_at_vt", verificationToken);
                else {
                    bundle.putString("extra_at_vt", accessToken);
                }

                sendOtp(phone, null, true,bundle);
                break;

            case "LOGIN_WITH_ALREADY_EXISTING_EMAIL":
                // Both values are posted before logoutUser(false) starts. Because logout finishes
                // asynchronously, loggedOut with false arrives after the existing-email data.
                existingEmailLogin.postValue( true);
                existingEmailBundle.postValue(events.getData());
                logoutUser(false);
                break;

            case "SUBMIT_USER_CONTACT_DETAILS":
                // The submitted details are merged into loginData before handleSportSelection
                // reads them. A found customer takes the existing-customer path. An empty or
                // missing search result takes the new-customer path.
                pendingBundle.postValue(events.getData());
                loginData.putAll(events.getData());
                List<OneIdSearchCustomerResponse.OneIdCustomer> searchCustomers = customerSearchResponse != null ? customerSearchResponse.getCustomers() : null;
                if (searchCustomers != null && !searchCustomers.isEmpty())

                    handleSportSelection(false);

                else {

                    handleSportSelection(true);
                }

                break;

            case "PHONE_EMAIL_SUBMITTED":
                Bundle phoneBundle = events.getData();
                // Only the presence of the extra_phone_number key decides phoneLogin; its value
                // does not. Without that key, the email entry is used as the contact.
                phoneLogin = phoneBundle != null && phoneBundle.containsKey("extra_phone_number");
                if (phoneLogin) {
                    phoneOrEmail = phoneBundle != null ? phoneBundle.getString("extra_phone_number") : null;
                    sendOtp(phoneOrEmail, null, false,null);
                } else {
                    phoneOrEmail = phoneBundle != null ? phoneBundle.getString("extra_email") : null;
                    sendOtp(null, phoneOrEmail, false,null);
                }

                // The login type is saved to preferences right away, while the OTP request is
                // still pending.
                repository.getPreferences().setLoggedInByPhone(phoneLogin);
                break;

        }
    }

    /**
     * send otp for email or mobile
     * @param phoneNumber String.
     * @param email String
     */
    private void sendOtp(String phoneNumber, String email, boolean follow,Bundle data) {
        // Returns silently while another OTP send or resend is pending, so duplicate taps do not
        // start a second request.
        if (requestInProgress)
            return;

        requestInProgress = true;
        // A non-blank email takes priority; otherwise the phone number is sent. If both are given,
        // only the email is sent.
        Single<GetOtpResponse> sendOtpCall = AppUtils.isNullOrBlank(email) ? repository.getOtp(phoneNumber, null) : repository.getOtp(null, email);

        // Results come back on the main thread. LOADING, then COMPLETE or ERROR, are published
        // around the call for observers of the request state.
        Disposable disposable = sendOtpCall
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doOnSubscribe(disposable12 -> publishRequestState(RequestState.LOADING))
                        .doOnError(t -> publishRequestState(RequestState.ERROR))
                        .doOnSuccess(getOtpResponse -> publishRequestState(RequestState.COMPLETE))
                        .subscribe(getOtpResponse -> {
                            requestInProgress = false;
                            if (getOtpResponse != null && StringsKt.equals(getOtpResponse.getStatus(), "success", true)) {
                                // follow is set only by NAVIGATE_VERIFY_CONTACT; then a non-blank
                                // phone posts the caller's bundle on onboardingBundle. Otherwise
                                // otpSentBundle gets the contact and the login type. For example,
                                // phone 9876543210 on a phone login gives
                                // extra_phone_number_or_email=9876543210 and
                                // extra_user_entered_phone=true.
                                if (follow && phoneNumber != null && !StringsKt.isBlank(phoneNumber))
                                    onboardingBundle.postValue(data);
                                else {
                                    Bundle bundle = new Bundle();
                                    if (AppUtils.isNullOrBlank(email))
                                        bundle.putString("extra_phone_number_or_email", phoneNumber);
                                    else
                                        bundle.putString("extra_phone_number_or_email", email);

                                    bundle.putBoolean("extra_user_entered_phone", isPhoneLogin());

                                    otpSentBundle.postValue(bundle);
                                }
                            } else {
                                // Any status other than success, compared case-insensitively,
                                // shows the generic message.
                                errorEvent.postValue(new UiMessage(R.string.msg_something_wrong));
                            }
                        }, err -> {
                            requestInProgress = false;
                            Timber.tag("LoginViewModel").e(err);
                            if (err instanceof HttpException) {
                                HttpException httpException = (HttpException) err;

                                // Only HTTP 400 error bodies are parsed. A JSON body with a
                                // non-blank errorDesc is shown as text, and the handler ends
                                // there. A blank body, a blank description or any other failure
                                // falls through to the generic message.
                                if (httpException.code() == 400) {
                                    Response<?> response = httpException.response();
                                    ResponseBody errorBody = response != null ? response.errorBody() : null;
                                    String str = errorBody != null ? errorBody.string() : null;
                                    if (str == null) {
                                        str = "";
                                    }
                                    if (!StringsKt.isBlank(str)) {
                                        Gson gson = new Gson();
                                        NebulaErrorResponse errorResponse = gson.fromJson(str, NebulaErrorResponse.class);
                                        String errorDesc = errorResponse.getErrorDesc();
                                        if (errorDesc != null && !StringsKt.isBlank(errorDesc)) {
                                            errorText.postValue(errorDesc);
                                            return;
                                        }
                                    }
                                }
                            }
                            errorEvent.postValue((new UiMessage(R.string.msg_something_wrong)));
                        });

        addDisposables(disposable);
    }

    /**
     * Loads the server profile after a complete customer match. On success it records status 5,
     * calls setFlag(false) and passes the response to updateUserResponse. On a 404 it records
     * status 4 and sends the user to contact verification with the prefilled bundle. Other errors
     * only publish the ERROR state, with no message.
     */
    private void fetchUserProfile(Bundle bundle) {
        Disposable disposable = repository.getUserProfile()
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(userResponse -> publishRequestState(RequestState.COMPLETE))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(userResponse -> {
                    saveUserStatus(5);
                    repository.setFlag(false);
                    updateUserResponse(userResponse);
                }, error -> {
                    ErrorHandler.Builder builder = new ErrorHandler.Builder();
                    builder.withThrowable(error);
                    ErrorHandler errorManager = builder.build();
                    if (errorManager.getStatusCode() == 404) {
                        saveUserStatus(4);
                        verifyContactBundle.postValue(bundle);
                    }
                });
        addDisposables(disposable);
    }

    /**
     * Exchanges the verification token for access and refresh tokens after createCustomer
     * succeeds. The plain access and refresh tokens must both be non-blank, yet it is their full
     * forms that go into the fields and preferences.
     */
    private void refreshNebulaToken() {
        Disposable disposable = repository.refreshLoginToken(verificationToken)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnError(error -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> {
                    if (response == null || response.getAccessToken() == null || StringsKt.isBlank(response.getAccessToken())
                            || response.getRefreshToken() == null || StringsKt.isBlank(response.getRefreshToken())
                    ) {
                        publishRequestState(RequestState.ERROR);
                        errorResId.postValue(R.string.msg_erro_something_wrong);
                        return;
                    }
                    setRefreshToken(response.getFullRefreshToken());
                    setAccessToken(response.getFullAccessToken());
                    repository.getPreferences().setNebulaAuthToken(response.getFullAccessToken());
                    repository.getPreferences().setNebulaRefreshToken(response.getFullRefreshToken());
                    // Clearing selected_sports in the bundle does not lose the user's choice,
                    // because saveSportPreferences reads the selectedSports field that
                    // handleSportSelection set.
                    loginData.putBoolean("is_for_sport_update",false);
                    loginData.putParcelableArrayList("selected_sports",null);
                    loginData.putBoolean("is_junior",false);
                    saveSportPreferences(getSelectedSports());
                }, error -> {
                    Timber.tag("LoginViewModel").e(error);
                    errorResId.postValue(R.string.msg_erro_something_wrong);
                });
        addDisposables(disposable);
    }

    /**
     * Resends the email OTP to phoneOrEmail. Success needs a success status and a non-blank stored
     * contact. It then shows the resent message and posts ACTION_START_TIMER on LoginBus. Errors
     * go through the same HTTP 400 parsing as sendOtp, but here they are not logged.
     */
    private void resendEmailOtp() {
        if (requestInProgress) {
            return;
        }

        requestInProgress = true;
        Disposable disposable = repository.resendEmailOtp(phoneOrEmail)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable12 -> publishRequestState(RequestState.LOADING))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .doOnSuccess(unit -> publishRequestState(RequestState.COMPLETE))
                .subscribe(getOtpResponse -> {
                    requestInProgress = false;
                    if (getOtpResponse != null && StringsKt.equals(getOtpResponse.getStatus(), "success", true) && phoneOrEmail != null && !StringsKt.isBlank(phoneOrEmail)) {
                        errorResId.postValue(R.string.msg_otp_resent);
                        LoginBus.Companion.get().post(new LoginBus.LoginEvents("ACTION_START_TIMER", null));
                    } else {
                        errorEvent.postValue(new UiMessage(R.string.msg_something_wrong));
                    }
                }, err -> {
                    requestInProgress = false;
                    if (err instanceof HttpException) {
                        HttpException httpException = (HttpException) err;

                        if (httpException.code() == 400) {
                            Response<?> response = httpException.response();
                            ResponseBody errorBody = response != null ? response.errorBody() : null;
                            String str = errorBody != null ? errorBody.string() : null;
                            if (str == null) {
                                str = "";
                            }
                            if (!StringsKt.isBlank(str)) {
                                Gson gson = new Gson();
                                NebulaErrorResponse errorResponse = gson.fromJson(str, NebulaErrorResponse.class);
                                String errorDesc = errorResponse.getErrorDesc();
                                if (errorDesc != null && !StringsKt.isBlank(errorDesc)) {
                                    errorText.postValue(errorDesc);
                                    return;
                                }
                            }
                        }
                    }
                    errorEvent.postValue((new UiMessage(R.string.msg_something_wrong)));
                });
        addDisposables(disposable);
    }

    /**
     * mode is the delivery channel, text or voice as chosen in handleLoginEvent, and it is passed
     * straight to the repository. Success and error handling match resendEmailOtp, and here errors
     * are also logged.
     */
    private void resendMobileOtp(String mode) {
        if (requestInProgress) {
            return;
        }

        requestInProgress = true;
        Disposable disposable = repository.resendMobileOtp(phoneOrEmail, mode)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable12 -> publishRequestState(RequestState.LOADING))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .doOnSuccess(getOtpResponse -> publishRequestState(RequestState.COMPLETE))
                .subscribe(getOtpResponse -> {
                requestInProgress = false;
                if (StringsKt.equals(getOtpResponse.getStatus(), "success", true) && phoneOrEmail != null && !StringsKt.isBlank(phoneOrEmail)) {
                    errorResId.postValue(R.string.msg_otp_resent);
                    LoginBus.Companion.get().post(new LoginBus.LoginEvents("ACTION_START_TIMER", null));
                } else {
                    errorEvent.postValue((new UiMessage(R.string.msg_something_wrong)));
                }
        }, err -> {
                requestInProgress = false;
                Timber.tag("LoginViewModel").e(err);
                if (err instanceof HttpException) {
                    HttpException httpException = (HttpException) err;

                    if (httpException.code() == 400) {
                        Response<?> response = httpException.response();
                        ResponseBody errorBody = response != null ? response.errorBody() : null;
                        String str = errorBody != null ? errorBody.string() : null;
                        if (str == null) {
                            str = "";
                        }
                        if (!StringsKt.isBlank(str)) {
                            Gson gson = new Gson();
                            NebulaErrorResponse errorResponse = gson.fromJson(str, NebulaErrorResponse.class);
                            String errorDesc = errorResponse.getErrorDesc();
                            if (errorDesc != null && !StringsKt.isBlank(errorDesc)) {
                                errorText.postValue(errorDesc);
                                return;
                            }
                        }
                    }
                }
                errorEvent.postValue((new UiMessage(R.string.msg_something_wrong)));
            });
        addDisposables(disposable);
    }

    /**
     * Searches the customer by the entered phone number or email.
     */
    private void searchCustomer() {
        // Runs after OTP verification returns access tokens. The map step calls populateUserInfo
        // on the computation thread. That way customerSearchResponse and the local user info are
        // in place before the result reaches the main thread.
        Single<OneIdSearchCustomerResponse> searchCustomerCall;
        if (phoneLogin) {
            searchCustomerCall = repository.searchCustomer(phoneOrEmail, null);
        } else {
            searchCustomerCall = repository.searchCustomer(null, phoneOrEmail);
        }

        Disposable disposable = searchCustomerCall
                .map(response -> {
                    populateUserInfo(response);
                    return response;
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(response -> publishRequestState(RequestState.COMPLETE))
                .doOnError(t -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> {
                    Bundle bundle;
                    // No customer means a new user. The entered contact goes to contact
                    // verification under the key that matches the login type.
                    if (response != null) {
                        List<OneIdSearchCustomerResponse.OneIdCustomer> customers = response.getCustomers();
                        bundle = new Bundle();
                        if (customers == null || customers.isEmpty()) {
                            bundle.putBoolean("extra_user_entered_phone", isPhoneLogin());
                            if (isPhoneLogin())
                                bundle.putString("extra_phone_number", phoneOrEmail);
                            else
                                bundle.putString("extra_email", phoneOrEmail);
                            verifyContactBundle.postValue(bundle);
                        } else {
                            // Once a customer is found, the entered contact and the current tokens
                            // are saved to preferences.
                            if (isPhoneLogin())
                                repository.getPreferences().setMobileNumber(phoneOrEmail);
                            else
                                repository.getPreferences().setEmail(phoneOrEmail);


                            repository.getPreferences().setNebulaAuthToken(getAccessToken());
                            repository.getPreferences().setNebulaRefreshToken(getRefreshToken());

                            OneIdSearchCustomerResponse.OneIdCustomer oneIdCustomer = customers.get(0);

                            // Only the first customer is checked. It counts as incomplete when its
                            // email, mobile or surname is blank, or its mobile is not exactly 10
                            // characters. For example, mobile 98765 has length 5, so the user goes
                            // to contact verification with the known name and contact.
                            if (AppUtils.isNullOrBlank(oneIdCustomer.getEmail()) || AppUtils.isNullOrBlank(oneIdCustomer.getMobile()) || oneIdCustomer.getMobile().length() != 10 || AppUtils.isNullOrBlank(oneIdCustomer.getSurname())) {
                                Bundle savedData = bundle;

                                if (!AppUtils.isNullOrBlank(oneIdCustomer.getName()))
                                    savedData.putString("FirstName", oneIdCustomer.getName());
                                if (!AppUtils.isNullOrBlank(oneIdCustomer.getSurname()))
                                    savedData.putString("SurName", oneIdCustomer.getSurname());

                                savedData.putBoolean("extra_user_entered_phone", isPhoneLogin());

                                // For a phone login, the customer's mobile replaces the entered
                                // one. For an email login, the entered email is kept and the
                                // customer's mobile is added if present.
                                if (isPhoneLogin()) {
                                    savedData.putString("extra_phone_number", oneIdCustomer.getMobile());
                                    if (!AppUtils.isNullOrBlank(oneIdCustomer.getEmail()))
                                        savedData.putString("extra_email", oneIdCustomer.getEmail());
                                } else {
                                    savedData.putString("extra_email", phoneOrEmail);
                                    if (!AppUtils.isNullOrBlank(oneIdCustomer.getMobile()))
                                        savedData.putString("extra_phone_number", oneIdCustomer.getMobile());
                                }
                                verifyContactBundle.postValue(savedData);
                                loginData.putAll(savedData);

                                // The incomplete path has already merged its bundle into
                                // loginData, so it returns before the shared merge below.
                                return;
                            }
                            // A complete customer: surname, name, email and mobile go into the
                            // bundle with the present flag, status 3 is stored, and the profile
                            // fetch decides the next screen.
                            bundle.putString("SurName", oneIdCustomer.getSurname());
                            bundle.putString("FirstName", oneIdCustomer.getName());
                            bundle.putString("extra_email", oneIdCustomer.getEmail());
                            bundle.putString("extra_phone_number", oneIdCustomer.getMobile());
                            bundle.putBoolean("extra_is_present_in_1id", true);
                            saveUserStatus(3);
                            fetchUserProfile(bundle);
                        }
                        loginData.putAll(bundle);
                    } else {
                        // A null response and any search error both show the same login error
                        // message.
                        errorResId.postValue(R.string.msg_error_login);
                    }
                }, error -> {
                    errorResId.postValue(R.string.msg_error_login);
                });

        addDisposables(disposable);
    }

    private String getAccessToken() {
        return accessToken;
    }

    /**
     * Writes a stage code through setStoredCount. This class uses 3 after a complete customer
     * match, 4 when the profile is missing, and 5 after the profile or user info is saved.
     */
    private void saveUserStatus(int statusCode) {
        repository.setStoredCount(statusCode);
    }
    private String getRefreshToken() {
        return refreshToken;
    }

    /**
     * These getters return the MutableLiveData instances themselves, so any caller can observe
     * them and also post to them.
     */
    public final MutableLiveData<Bundle> getOtpSentBundle() {
        return otpSentBundle;
    }
    public final MutableLiveData<Bundle> getOtpVerifyBundle() {
        return otpVerifyBundle;
    }
    public final MutableLiveData<Bundle> getVerifyContactBundle() {
        return verifyContactBundle;
    }
    public final MutableLiveData<Boolean> getNavigateBack() {
        return navigateBack;
    }
    public final MutableLiveData<Bundle> getConflictBundle() {
        return conflictBundle;
    }
    public final MutableLiveData<Bundle> getExistingEmailBundle() {
        return existingEmailBundle;
    }
    public final MutableLiveData<Bundle> getOnboardingBundle() {
        return onboardingBundle;
    }
    public final MutableLiveData<UiMessage> getErrorEvent() {
        return errorEvent;
    }
    public final MutableLiveData<Bundle> getPendingBundle() {
        return pendingBundle;
    }
    /**
     * Returns the field itself, not a copy. handleSportSelection replaces the whole list with the
     * one from loginData.
     */
    public final ArrayList<SportsItem> getSelectedSports() {
        return selectedSports;
    }
    public final MutableLiveData<Bundle> getVerifiedBundle() {
        return verifiedBundle;
    }
    public final MutableLiveData<Bundle> getSportsBundle() {
        return sportsBundle;
    }
    public final MutableLiveData<Boolean> getNavigateHome() {
        return navigateHome;
    }
    public final MutableLiveData<Boolean> getSubmitSuccess() {
        return submitSuccess;
    }
    public final MutableLiveData<String> getErrorText() {
        return errorText;
    }
    public final MutableLiveData<Integer> getErrorResId() {
        return errorResId;
    }
    public final MutableLiveData<Boolean> getConditionsRequired() {
        return conditionsRequired;
    }
    public final MutableLiveData<String> getMessageText() {
        return messageText;
    }
    public final MutableLiveData<Boolean> getLoggedOut() {
        return loggedOut;
    }
    public final MutableLiveData<Boolean> getExistingEmailLogin() {
        return existingEmailLogin;
    }
    public final MutableLiveData<Bundle> getResetBundle() {
        return resetBundle;
    }
    public final MutableLiveData<Boolean> getMoveHome() {
        return moveHome;
    }
    private boolean isPhoneLogin() {
        return phoneLogin;
    }

    /**
     * Chooses the sign-up or update path once contact details are submitted. Both paths throw
     * NullPointerException when selected_sports is missing from loginData. Without
     * conditions_accepted, both paths only post conditionsRequired=true.
     */
    private void handleSportSelection(boolean isNewCustomer) {
        boolean isMobile = loginData.getBoolean("is_mobile_number_change", false);
        if (isNewCustomer) {

            ArrayList<SportsItem> selectedSportsNew = loginData.getParcelableArrayList("selected_sports");
            if (selectedSportsNew == null) {
                throw new NullPointerException();
            }
            selectedSports = selectedSportsNew;
            // A new customer is created only when conditions are accepted and at least one sport
            // is chosen. An empty list instead posts conditionsRequired=false and a prompt text.
            if (loginData.getBoolean("conditions_accepted")) {
                if (!selectedSports.isEmpty()) {
                    createCustomer();
                } else {
                    conditionsRequired.postValue(false);
                    errorText.postValue("Please select sport pref");
                }
            } else {
                conditionsRequired.postValue(true);

            }


        } else {
            ArrayList<SportsItem> selectedSportsNew = loginData.getParcelableArrayList("selected_sports");
            if (selectedSportsNew == null) {
                throw new NullPointerException();
            }
            selectedSports = selectedSportsNew;
            if (loginData.getBoolean("conditions_accepted")) {
                // For a known customer, is_mobile_number_change sends the flow through
                // updateContact first. Otherwise the contact is saved to preferences, and
                // updateCustomerIdentity(true) goes straight on to saving sport preferences.
                if (isMobile) {
                    updateContact();
                } else {
                    ArrayList<SportsItem> selectedSportsCurrent = loginData.getParcelableArrayList("selected_sports");
                    if (selectedSportsCurrent == null) {
                        throw new NullPointerException();
                    }
                    selectedSports = selectedSportsCurrent;

                    String email = loginData.getString("extra_email");
                    repository.getPreferences().setEmail(email == null ? "" : email);
                    String mobile = loginData.getString("extra_phone_number");
                    repository.getPreferences().setMobileNumber(mobile != null ? mobile : "");
                    updateCustomerIdentity(true);
                }


            } else {
                conditionsRequired.postValue(true);
            }

        }

    }


    /**
     * Keeps the search result and stores the first found customer locally.
     * @param response OneIdSearchCustomerResponse
     */
    private void populateUserInfo(OneIdSearchCustomerResponse response) {
        // Called inside the search map step. It stores the response even when that response is
        // null or has no customers, but writes to local storage only for a non-null first
        // customer.
        customerSearchResponse = response;
        List<OneIdSearchCustomerResponse.OneIdCustomer> customers = response != null ? response.getCustomers() : null;
        if (customers != null && !customers.isEmpty()) {
            OneIdSearchCustomerResponse.OneIdCustomer oneIdCustomer = customers.get(0);
            if (oneIdCustomer != null) {
                // The card number is also kept in the field for later user-info inserts. Unlike
                // the other values, it is not replaced with an empty string when null.
                cardNumber = oneIdCustomer.getCardNumber();
                // Gender code 1 maps to male, any other non-empty code to female, and null or
                // empty to an empty string. For example, code 2 gives female.
                String gender = oneIdCustomer.getGender() == null || oneIdCustomer.getGender().length() == 0 ? "" : oneIdCustomer.getGender().equals("1") ? "male" : "female";
                String email = oneIdCustomer.getEmail() != null ? oneIdCustomer.getEmail() : "";
                String surName = oneIdCustomer.getSurname() != null ? oneIdCustomer.getSurname(): "";
                String firstName = oneIdCustomer.getName() != null ? oneIdCustomer.getName(): "";
                String middleName = oneIdCustomer.getMiddleName() != null ? oneIdCustomer.getMiddleName(): "";
                String birthDate = oneIdCustomer.getBirthdate()!= null ?oneIdCustomer.getBirthdate():"";
                String mobileCountryCode = oneIdCustomer.getMobileCountryCode()!= null ?oneIdCustomer.getMobileCountryCode():"";
                String mobile = oneIdCustomer.getMobile()!= null ?oneIdCustomer.getMobile():"";
                String cardNumber = oneIdCustomer.getCardNumber();
                String cartNo = cardNumber;

                insertUserInfo(new UserInfo(email, firstName, surName,
                        middleName, birthDate, mobileCountryCode, gender, "",mobile,cartNo));
            }
        }
    }

    /**
     * A fire-and-forget local save. Success does nothing and an error is only logged, so callers
     * continue without waiting for it.
     */
    private void insertUserInfo(UserInfo userInfo) {
        Disposable disposable = repository.insertUserInfo(userInfo)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(l -> {

                }, err -> {
                    Timber.e("Error in inserting " + err);
                });
        addDisposables(disposable);
    }

    /**
     * Sends the email and mobile from loginData. On success, both are saved to preferences and
     * updateCustomerIdentity(false) follows, which ends with submitSuccess.
     */
    private void updateContact()
    {
        OneIdUpdateContactRequest request = new OneIdUpdateContactRequest();
        request.setEmail(loginData.getString("extra_email"));
        request.setMobile(loginData.getString("extra_phone_number"));
        Disposable disposable = repository.updateCustomerContact(request)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(body -> {

                    String email = request.getEmail();
                    repository.getPreferences().setEmail(email == null ? "" : email);
                    String mobile = request.getMobile();
                    repository.getPreferences().setMobileNumber(mobile != null ? mobile : "");
                    updateCustomerIdentity(false);
                }, err -> {

                    if (err instanceof HttpException){

                        HttpException httpException = (HttpException)err;
                        // An HTTP 410 whose body contains 5169 stops the flow and posts the email
                        // on conflictBundle. Every other error still continues to
                        // updateCustomerIdentity(false).
                        if (httpException.code() == 410) {
                            Response<?> response = httpException.response();
                            ResponseBody errorBody = response != null ? response.errorBody() : null;

                            if (errorBody != null) {
                                String str = errorBody.string();
                                if (!AppUtils.isNullOrBlank(str))
                                    if (str.contains("5169")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("extra_email", request.getEmail());
                                        conflictBundle.postValue(bundle);
                                        return;
                                    }
                            }
                        }
                    }
                    updateCustomerIdentity(false);
                });
        addDisposables(disposable);

    }

    /**
     * Sends first name and surname from loginData (empty if absent), the fixed member type 3,
     * country IN, language EN and a sexe code: 1 for male, 2 for anything else including null.
     * isPhone=true continues to saveSportPreferences; false ends with submitSuccess=true. Errors
     * are passed to ErrorHandler.handleUnauthorized.
     */
    private void updateCustomerIdentity(boolean isPhone) {

        String firstName = loginData.getString("FirstName","");
        String surName = loginData.getString("SurName","");

        OneIdUpdateIdentityRequest request = new OneIdUpdateIdentityRequest();
        request.setName(firstName);
        request.setSurname(surName);
        request.setMemberType(3 );
        request.setCountryCode("IN" );
        request.setLanguageCode("EN" );

        if ("male".equals(loginData.getString("gender")))
            request.setSexe("1");
        else
            request.setSexe("2");

        Disposable disposable = repository.updateCustomerIdentity(request)
                .map(body -> {
                    loginData.putString("SurName",surName);
                    loginData.putString("FirstName",firstName);
                    loginData.putBoolean("is_for_sport_update",false);
                    loginData.putParcelableArrayList("selected_sports",null);
                    loginData.putBoolean("is_junior",false);
                    UserInfo userInfo = new UserInfo(loginData.getString("extra_email",""),loginData.getString("FirstName",""),
                            loginData.getString("SurName",""),"","","IN",loginData.getString("gender"),"EN",loginData.getString("extra_phone_number",""),cardNumber);
                    insertUserInfo(userInfo);

                    return Unit.INSTANCE;
                }).subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(body -> {
                    if (isPhone)
                    {
                        saveSportPreferences(getSelectedSports());
                    }
                   else
                    {
                        submitSuccess.postValue(true);
                    }

                }, err -> {
                    ErrorHandler.Builder builder = new ErrorHandler.Builder();
                    builder.withThrowable(err);
                    builder.build().handleUnauthorized("LoginViewModel");
                });
        addDisposables(disposable);
    }


    /**
     * Passes the coordinates straight to the repository with no range check.
     */
    public final void saveLocation(double lat, double lon) {
        repository.saveCoordinates(lat, lon);
    }

    /**
     * The OTP must be exactly four characters. Anything else, including null or blank, shows the
     * complete-OTP message without making a request; for example, 12345 is rejected by its length.
     */
    private void verifyOtp(String otp) {
        getDefaultLoaderLiveData().postValue(true);
        if (AppUtils.isNullOrBlank(otp) || otp == null || otp.length() != 4)
        {
            errorResId.postValue(R.string.msg_err_complete_otp);
            return;
        }
        Single<VerifyOtpResponse> verifyOtpCall;

        // The stored login type decides whether phoneOrEmail is sent as the phone or as the email
        // argument.
        if (phoneLogin) {
            verifyOtpCall = repository.verifyOtp(phoneOrEmail,otp,null);
        } else {
            verifyOtpCall = repository.verifyOtp(null,otp,phoneOrEmail);
        }

        Disposable disposable = verifyOtpCall
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable2 -> publishRequestState(RequestState.LOADING))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> {
                    getDefaultLoaderLiveData().postValue(false);
                    // Access and refresh tokens mean an existing account: the tokens are stored
                    // and searchCustomer starts. verifiedBundle is posted before that asynchronous
                    // search finishes, with the contact under both the email and the phone key.
                    if (response != null && !AppUtils.isNullOrBlank(response.getAccessToken()) && !AppUtils.isNullOrBlank(response.getRefreshToken())) {
                        setRefreshToken(response.getFullRefreshToken());
                        setAccessToken(response.getFullAccessToken());
                        repository.getPreferences().setNebulaAuthToken(response.getFullAccessToken());
                        repository.getPreferences().setNebulaRefreshToken(response.getFullRefreshToken());
                        searchCustomer();
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_email", phoneOrEmail);
                        bundle.putString("extra_phone_number", phoneOrEmail);

                        verifiedBundle.postValue(bundle);

                    } else if ( response != null && !AppUtils.isNullOrBlank(response.getVerificationToken())) {
                       publishRequestState(RequestState.COMPLETE);
                        setVerificationToken(response.getFullVerificationToken());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extra_user_entered_phone", isPhoneLogin());
                        if (isPhoneLogin())
                            bundle.putString("extra_phone_number", phoneOrEmail);
                        else
                            bundle.putString("extra_email", phoneOrEmail);

                        verifyContactBundle.postValue(bundle);
                    } else {
                        // With neither kind of token, the attempt counts as a failed OTP.
                        publishRequestState(RequestState.ERROR);
                        errorResId.postValue(R.string.msg_error_otp);
                    }
                }, err -> {
                    getDefaultLoaderLiveData().postValue(false);
                    Timber.tag("LoginViewModel").e(err);
                    if (err instanceof HttpException) {
                        HttpException httpException = (HttpException) err;

                        // Uses the same HTTP 400 errorDesc parsing as sendOtp, but falls back to
                        // the OTP error message instead of the generic one.
                        if (httpException.code() == 400) {
                            Response<?> response = httpException.response();
                            ResponseBody errorBody = response != null ? response.errorBody() : null;
                            String str = errorBody != null ? errorBody.string() : null;
                            if (str == null) {
                                str = "";
                            }
                            if (!StringsKt.isBlank(str)) {
                                Gson gson = new Gson();
                                NebulaErrorResponse errorResponse = gson.fromJson(str, NebulaErrorResponse.class);
                                String errorDesc = errorResponse.getErrorDesc();
                                if (errorDesc != null && !StringsKt.isBlank(errorDesc)) {
                                    errorText.postValue((errorDesc));
                                    return;
                                }
                            }
                        }
                    }
                    errorResId.postValue((R.string.msg_error_otp));
                });

        addDisposables(disposable);

    }

    private void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    private void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * A guest, meaning no search ran or it found no customers, only has local data cleared.
     * Otherwise the refresh token stored in preferences is sent to the logout call, and local data
     * is cleared whether that call succeeds or fails.
     */
    public final void logoutUser(boolean isFromClearData) {
        List<OneIdSearchCustomerResponse.OneIdCustomer> customers = customerSearchResponse != null ? customerSearchResponse.getCustomers() : null;
        boolean isGuest = customers == null || customers.isEmpty();
        if (isGuest)
            clearLocalData(isFromClearData);
        else {
            LogOutRequest request = new LogOutRequest(repository.getPreferences().getNebulaRefreshToken());
            Disposable disposable = repository.logOutUser(request)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                    .doOnError(error -> publishRequestState(RequestState.ERROR))
                    .doOnSuccess(body -> publishRequestState(RequestState.COMPLETE))
                    .subscribe(body -> {
                        clearLocalData(isFromClearData);
                    }, err -> {
                        Timber.tag("LoginViewModel").d(err,"L:282");
                        clearLocalData(isFromClearData);
                    });

            addDisposables(disposable);
        }

    }

    /**
     * Runs clearAllUserData on the computation thread. It posts loggedOut with isFromClearData
     * after both success and failure, so the screen is told in either case.
     */
    private void clearLocalData(boolean isFromClearData) {
        Disposable disposable = Completable.fromAction(() -> repository.clearAllUserData())
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())

                .subscribe(() -> loggedOut.postValue( isFromClearData), err -> {
                    loggedOut.postValue( isFromClearData);
                    Timber.tag("LoginViewModel").e(err);
                });

        addDisposables(disposable);
    }
    /**
     * Despite the name, this only marks the first-time experience as shown, which makes
     * isFirstTimeUser return false from then on.
     */
    public final void clearAppPreferences() {
        repository.getPreferences().setFtueShown();
    }

    /**
     * Stores the current time in milliseconds since the epoch.
     */
    public final void saveLoginTime() {
        repository.saveTimestamp(System.currentTimeMillis());
    }


    public final boolean isFirstTimeUser() {
        return !repository.getPreferences().isFtueShown();
    }

    /**
     * Must be called before any bus event is handled. Each call adds new subscriptions, so calling
     * it twice handles every event twice. Handlers run on the main thread. Errors from LoginBus
     * are swallowed, and errors from OnBoardingBus are logged.
     */
    public final void observeEvents() {
        Disposable disposable = LoginBus.Companion.get().toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(loginEvents -> handleLoginEvent(loginEvents),err -> {
                         });
        addDisposables(disposable);

        Disposable onBoardingDisposable = OnBoardingBus.INSTANCE.toFlowable().observeOn(schedulers.mainThreadScheduler())
                .subscribe(onBoardingEvent -> handleOnBoardingEvent(onBoardingEvent),err -> Timber.e(err));
        addDisposables(onBoardingDisposable);
    }

    /**
     * Only "male", as the details screen stores it, gives sexe "1". The billing address is sent as
     * null.
     */
    private void createCustomer() {
        // Builds the sign-up request from loginData: an empty stores object, the opt-in flag from
        // registration_opt_in, the mobile and email, and the name and surname.
        CreateCustomerRequest createCustomerRequest = new CreateCustomerRequest();
        createCustomerRequest.setStores(new OneIdCreateStoresRequest());
        OneIdCreateOptinRequest optin = new OneIdCreateOptinRequest();
        optin.setDecathlon(loginData.getBoolean("registration_opt_in"));

        createCustomerRequest.setOptin(optin);
        OneIdCreateContactRequest contact = new OneIdCreateContactRequest();
        contact.setMobile(loginData.getString("extra_phone_number"));
        contact.setEmail(loginData.getString("extra_email"));

        createCustomerRequest.setContact(contact);

        OneIdCreateIdentityRequest identityIndividual = new OneIdCreateIdentityRequest();

        identityIndividual.setName(loginData.getString("FirstName"));
        identityIndividual.setSurname(loginData.getString("SurName"));
        String gender = loginData.getString("gender");
        if (Objects.equals(gender, "male"))
            identityIndividual.setSexe("1");
        else identityIndividual.setSexe("2");

        createCustomerRequest.setIdentityIndividual(identityIndividual);

        createCustomerRequest.setBillingAddress(null);

        // Sent with the verification token from verifyOtp. On success, the contact is saved to
        // preferences and refreshNebulaToken fetches full tokens before sport preferences are
        // saved.
        Disposable disposable = repository.createCustomer(verificationToken, createCustomerRequest)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))

                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(response -> {

                    repository.getPreferences().setEmail(loginData.getString("extra_email", ""));
                    repository.getPreferences().setMobileNumber(loginData.getString("extra_phone_number", ""));

                    refreshNebulaToken();
                }, err -> {
                    Timber.tag("LoginViewModel").e(err);
                    if (err instanceof HttpException ) {

                        HttpException httpException = (HttpException)err;
                        // An HTTP 410 whose body contains 12011 shows the valid-number message.
                        // Any other non-blank 410 body posts the email on conflictBundle. Other
                        // HTTP errors show the generic message, and non-HTTP errors are only
                        // logged.
                        if (httpException.code() == 410) {
                            Response<?> response = httpException.response();
                            ResponseBody errorBody = response != null ? response.errorBody() : null;

                            if (errorBody != null) {
                                String str = errorBody.string();
                                if (!AppUtils.isNullOrBlank(str)) {
                                    if (str.contains("12011")) {
                                        errorResId.postValue(R.string.msg_enter_valid_num);
                                        return;
                                    }

                                    Bundle bundle = new Bundle();

                                    bundle.putString("extra_email", contact.getEmail());
                                    conflictBundle.postValue(bundle);

                                    return;
                                }
                            }
                        }
                        errorResId.postValue((R.string.msg_something_wrong));
                    }
                });


        addDisposables(disposable);

    }
    /**
     * Creates the platform user profile, then refreshes the local user info. It returns at once
     * for a null list. Each sport becomes a preference with its id and no level. The location
     * comes from preferences, and the profile picture is left empty.
     */
    private void saveSportPreferences(ArrayList<SportsItem> selectedSports) {
        if (selectedSports == null)
            return;
        UserProfilePlatformObject profileObject = new UserProfilePlatformObject();
        profileObject.setChannel("AFS_ANDROID");
        profileObject.setFirstName(loginData.getString("FirstName"));
        profileObject.setLastName(loginData.getString("SurName"));
        ArrayList<SportPreference> sportsList = new ArrayList<>();
        for (int i = 0; i < selectedSports.size(); i++) {
           String id =   selectedSports.get(i).getSportsId();

           SportPreference sportPreference = new SportPreference();
            sportPreference.setSportId(id);
            sportPreference.setLevelId(null);
            sportsList.add(sportPreference);


        }
        profileObject.setLatitude(repository.getPreferences().getLatitude());
        profileObject.setLongitude(repository.getPreferences().getLongitude());
        profileObject.setSportPreferences(sportsList);

        profileObject.setProfilePicUrl("");
        // The gender entry, looked up by the title-cased gender from loginData, and the
        // organisation list are fetched together. The profile gets that gender's id and the first
        // organisation's id. An empty organisation list makes get(0) throw, which ends the chain
        // in an error.
        Disposable disposable = Single.zip(repository.getGenericDataByName(AppUtils.toTitleCase(loginData.getString("gender"))), repository.getOrganizations(), (data, organizationResponse) -> Pair.create(data, organizationResponse))
                .flatMap(it -> {
                    profileObject.setGenderId((((GenericData) it.first).getId()));
                    profileObject.setOrganisationId((((List<GenericData>) it.second).get(0).getId()));
                    return repository.createUserProfile(profileObject);
                }).flatMap(it -> {
                    // After the profile is created, selected_sports in loginData is overwritten
                    // with the sport names joined by comma and space. The whole loginData bundle
                    // is then posted on sportsBundle.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedSports.size(); i++) {

                        selectedSports.get(i).getSportsId();
                        builder.append(selectedSports.get(i).getSportsName()).append(", ");
                        }
                    // drop the trailing separator
                    if (builder.length() > 2) {
                        // For example, Running and Yoga build "Running, Yoga, " of 15 characters,
                        // which is cut to 13 characters as "Running, Yoga". An empty list leaves
                        // the builder empty.
                        builder.setLength(builder.length() - 2);
                    }
                    loginData.putString("selected_sports",builder.toString());
                    sportsBundle.postValue(loginData);
                    String email = loginData.getString("extra_email");
                    // extra_email must be present. A missing one throws NullPointerException, and
                    // the chain publishes ERROR.
                    if (email == null) {
                        throw new NullPointerException();
                    }
                    UserInfo userInfo = new UserInfo(email, profileObject.getFirstName(), profileObject.getLastName(),
                            "", "", "IN", loginData.getString("gender"), "EN", loginData.getString("extra_phone_number"),cardNumber);

                    Pair<String, String> resultSports = AppUtils.joinSportPreferences(profileObject.getSportPreferences());
                    userInfo.setSports(resultSports.first);
                    userInfo.setLevels(resultSports.second);

                    // Set to true before the local insert. fetchUserProfile sets the same flag to
                    // false.
                    repository.setFlag(true);
                    return repository.insertUserInfo(userInfo);
                })
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(it -> {
                    // Stage 5 and COMPLETE are recorded only after the local insert succeeds.
                    // Errors are only logged and do not post submitSuccess.
                    repository.setStoredCount(5);
                    publishRequestState(RequestState.COMPLETE);
                })
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(it -> submitSuccess.postValue( true),e -> Timber.e(e));

        addDisposables(disposable);
    }

    /**
     * Merges the server profile into the stored user info, then replaces the local juniors. The
     * stored record is saved, then updated with the about text, the event-creator flag, targets
     * joined with semicolons, and the sport and level strings. After that, all juniors are
     * fetched, mapped to JuniorInfo and inserted.
     */
    public final void updateUserResponse(UserResponse userResponse) {
        Disposable disposable = repository.getUserInfoObservable()
                .flatMap(response -> {
                    repository.saveUserInfo(response);
                    if (response != null) {
                        response.setAboutUser(userResponse.getAboutUser());
                        response.setEventCreator(userResponse.isEventCreator());
                        response.setTargets(AppUtils.joinWithSemicolons(userResponse.getTargetIds()));
                        Pair<String, String> joinedRawSkills = AppUtils.joinSportPreferences(userResponse.getPreferences());
                        response.setSports(joinedRawSkills.first);
                        response.setLevels(joinedRawSkills.second);
                        response.setAboutUser(userResponse.getAboutUser());
                    }

                    return response != null ?repository.updateUserInfo(response) : null;
                })
                .flatMap(it -> repository.getAllJuniors())
                .flatMap(it -> {
                    ArrayList<JuniorInfo> juniors = new ArrayList<>();
                    ArrayList<Junior> juniorArrayList = it.getJuniorArrayList();
                    // A null or empty junior list results in inserting an empty list.
                    if (juniorArrayList != null && !juniorArrayList.isEmpty()) {
                        for (Junior junior : juniorArrayList) {
                            JuniorInfo juniorInfo = new JuniorInfo(junior.getJuniorID(), junior.getFirstName(), junior.getDateOfBirth(), junior.getGenderID());
                            juniorInfo.setLastName(junior.getLastName());
                            juniorInfo.setRatings(junior.getOverAllRating());
                            juniorInfo.setProfilePic(junior.getProfilePic());
                            Pair<String,String> resultSports = AppUtils.joinSportPreferences(junior.getSportPreferences());
                            juniorInfo.setSports(resultSports.first);
                            juniorInfo.setLevels(resultSports.second);
                            juniors.add(juniorInfo);
                        }
                    }
                    return repository.insertJuniors(juniors);
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(disposable1 -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(longs -> publishRequestState(RequestState.COMPLETE))
                .doOnError(throwable -> publishRequestState(RequestState.ERROR))
                .subscribe(longs -> {
                    // submitSuccess is posted on both success and failure, so the flow moves on
                    // either way. Only success records stage 5.
                    saveUserStatus(5);
                    submitSuccess.postValue(true);
                }, throwable -> {
                    submitSuccess.postValue(true);
                    Timber.e(throwable);
                });

        addDisposables(disposable);
    }
}
