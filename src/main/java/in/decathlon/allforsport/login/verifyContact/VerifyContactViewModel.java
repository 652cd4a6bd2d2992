/*
 * Runs the OTP steps of contact verification: it listens on the shared verify-contact event bus,
 * turns resend and submit events into repository calls, and reports each outcome through LiveData
 * fields. subscribeToBus must be called before any event reaches handleEvent, which reads the
 * phone, type, OTP and extra_at_vt values from the event bundle and calls resendOtp or verifyOtp.
 * Both calls run on the computation scheduler and deliver on the main-thread scheduler. They
 * publish LOADING and ERROR request states through the inherited publishRequestState and register
 * their subscriptions through addDisposables. requestInFlight is shared between resendOtp and its
 * callbacks so that only one resend runs at a time.
 */
package in.decathlon.allforsport.login.verifyContact;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.nebulaPojo.GetOtpResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.NebulaErrorResponse;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.VerifyContactEventBus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public final class VerifyContactViewModel extends BaseViewModel<AppRepository2> {

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    /**
     * Carries string resource ids for validation and OTP errors. A successful resend also posts
     * its confirmation text here.
     */
    private MutableLiveData<Integer> errorMessage;
    /**
     * Carries the server's own error text, taken from the body of a 400 response to verification.
     */
    private MutableLiveData<String> errorDescription;
    /**
     * Carries a string resource id for failures that are not tied to user input, such as a failed
     * resend.
     */
    private MutableLiveData<Integer> generalMessage;
    private MutableLiveData<Boolean> resendSuccess;
    private MutableLiveData<Boolean> verificationSuccess;
    /**
     * Set when a resend starts and cleared in both the success and the error callback. While it is
     * set, further resend requests are dropped without any message.
     */
    private boolean requestInFlight;

    public VerifyContactViewModel(AppRepository2 repository, SchedulerProvider schedulers) {
        super(repository);
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");

        this.repository = repository;
        this.schedulers = schedulers;
        this.errorMessage = new MutableLiveData<>();
        this.errorDescription = new MutableLiveData<>();
        this.generalMessage = new MutableLiveData<>();
        this.resendSuccess = new MutableLiveData<>();
        this.verificationSuccess = new MutableLiveData<>();
    }

    /**
     * Event names other than the two handled here are ignored. A missing bundle or key becomes an
     * empty string, so the validation in resendOtp or verifyOtp rejects it instead of passing null
     * on.
     */
    private final void handleEvent(VerifyContactEventBus.VerifyContactEvent verifyEvent) {

        switch (verifyEvent.getEvent()) {
            case "RESEND_OTP_CALL":
                Bundle data = verifyEvent.getData();
                String ph = data != null ?
                        data.getString("extra_phone_number") : null;
                if (ph == null) {
                    ph = "";
                }

                Bundle typeData = verifyEvent.getData();
                String type = typeData != null ? typeData.getString("extra_type") : null;
                if (type == null) {
                    type = "";
                }
                this.resendOtp(ph, type);
                break;

            case "OTP_SUBMITTED":

                Bundle data2 = verifyEvent.getData();
                String phn = data2 != null ? data2.getString("extra_phone_number") : null;
                if (phn == null) {
                    phn = "";
                }
                Bundle data3 = verifyEvent.getData();
                String otp = data3 != null ?
                        data3.getString("extra_otp") : null;
                if (otp == null) {
                    otp = "";
                }
                Bundle atData = verifyEvent.getData();
                String at_vt = atData != null ? atData.getString("extra_at_vt") : null;
                if (at_vt == null) {
                    at_vt = "";
                }
                this.verifyOtp(phn, otp, at_vt);
                break;
        }
    }

    private final void resendOtp(String phone, String type) {
        // The phone must be non-blank and exactly 10 characters long. For example, "98765" has
        // length 5, so only msg_err_complete_otp is posted and no request is made.
        if (!StringsKt.isBlank(phone) && phone.length() == 10) {
            if (StringsKt.isBlank(phone)) {
                this.errorMessage.postValue(R.string.msg_erro_something_wrong);
                return;
            }
            // Only one resend request at a time
            if (!requestInFlight) {
                requestInFlight = true;
                // Delivery is on the main-thread scheduler, so the flag reset and the LiveData
                // posts in the callbacks below run on the main thread.
                Disposable disposable = this.repository.resendMobileOtp(phone, type)
                        .subscribeOn(this.schedulers.computationScheduler())
                        .observeOn(this.schedulers.mainThreadScheduler())
                        .doOnSubscribe((Consumer<? super Disposable>) new Consumer<Disposable>() {
                            @Override
                            public final void accept(Disposable it) {
                                publishRequestState(RequestState.LOADING);
                            }
                        })
                        .doOnError((Consumer<? super Throwable>) new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable it) {
                                publishRequestState(RequestState.ERROR);
                            }
                        })
                        .doOnSuccess((Consumer<? super GetOtpResponse>) new Consumer<GetOtpResponse>() {
                            @Override
                            public final void accept(GetOtpResponse it) {
                                publishRequestState(RequestState.COMPLETE);
                            }
                        })
                        .subscribe(new Consumer<GetOtpResponse>() {
                            @Override
                            public void accept(GetOtpResponse data) {
                                VerifyContactViewModel.this.requestInFlight = false;

                                // The status is compared without regard to case, so "SUCCESS" also
                                // counts. A null response or any other status falls through to the
                                // generic message.
                                if (data != null && StringsKt.equals(data.getStatus(), "success", true)) {
                                    errorMessage.postValue(R.string.msg_otp_resent);
                                    resendSuccess.postValue(true);
                                } else {
                                    generalMessage.postValue(R.string.msg_something_wrong);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                // The flag is cleared here as well as on success, so a failed
                                // resend does not block later retries.
                                VerifyContactViewModel.this.requestInFlight = false;
                                generalMessage.postValue(R.string.msg_something_wrong);
                                Timber.tag("VerifyContactViewModel").e(e);
                            }
                        });
                Intrinsics.checkNotNullExpressionValue(disposable, "repository.resendMobileO\u2026.e(it)\n                })");
                // The subscription is registered with the inherited disposable tracking, like the
                // one in verifyOtp.
                addDisposables(disposable);
            }
        } else {
            this.errorMessage.postValue(R.string.msg_err_complete_otp);
        }
    }

    /**
     * These getters return the same mutable LiveData the view model posts to. Values are set with
     * postValue, so observers receive them on the main thread.
     */
    public final MutableLiveData<Boolean> getVerificationSuccess() {
        return this.verificationSuccess;
    }

    public final MutableLiveData<Integer> getGeneralMessage() {
        return this.generalMessage;
    }

    public final MutableLiveData<Integer> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<String> getErrorDescription() {
        return this.errorDescription;
    }

    public final MutableLiveData<Boolean> getResendSuccess() {
        return this.resendSuccess;
    }

    /**
     * Each call adds a further subscription to the bus. Errors go to NoOpErrorConsumer, so an
     * error on the bus quietly ends this subscription and no later events reach handleEvent.
     */
    public final void subscribeToBus() {
        Disposable it = VerifyContactEventBus.Companion
                .getOrCreateInstance()
                .toFlowable().observeOn(VerifyContactViewModel.this.schedulers.mainThreadScheduler())
                .subscribe(new Consumer<VerifyContactEventBus.VerifyContactEvent>() {
                    @Override
                    public final void accept(VerifyContactEventBus.VerifyContactEvent events) {
                        VerifyContactViewModel verifyContactViewModel = VerifyContactViewModel.this;
                        Intrinsics.checkNotNullExpressionValue(events, "events");
                        verifyContactViewModel.handleEvent(events);
                    }
                }, NoOpErrorConsumer.instance);

        this.addDisposables(it);

    }

    /**
     * Unlike resendOtp, there is no in-flight guard here, so every call with valid input starts a
     * new request.
     */
    public final void verifyOtp(String phone, String otp, String at_vt) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(otp, "otp");
        Intrinsics.checkNotNullParameter(at_vt, "atVt");
        // The OTP must be exactly 4 non-blank characters. For example, "123" fails and posts
        // msg_err_complete_otp before the phone is checked.
        if (StringsKt.isBlank(otp) || otp.length() != 4) {

            this.errorMessage.postValue(R.string.msg_err_complete_otp);
            return;
        }
        if (StringsKt.isBlank(phone)) {
            this.errorMessage.postValue(R.string.msg_erro_something_wrong);
            return;
        }
        Disposable disposable = this.repository.verifyAccount(phone, otp, at_vt)
                .subscribeOn(this.schedulers.computationScheduler())
                .observeOn(this.schedulers.mainThreadScheduler())
                .doOnSubscribe((Consumer<? super Disposable>) new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable it) {
                        VerifyContactViewModel.this.publishRequestState(RequestState.LOADING);
                    }
                })
                .doOnError((Consumer<? super Throwable>) new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        VerifyContactViewModel.this.publishRequestState(RequestState.ERROR);
                    }
                })
                .subscribe(new Consumer<GetOtpResponse>() {
                    @Override
                    public void accept(GetOtpResponse response) {
                        // Only the status "verification_successful", in any letter case, marks
                        // success. Any other answer publishes ERROR and the generic OTP error.
                        if (response != null && StringsKt.equals(response.getStatus(), "verification_successful", true)) {
                            verificationSuccess.postValue(true);
                        } else {
                            publishRequestState(RequestState.ERROR);
                            errorMessage.postValue(R.string.msg_error_otp);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws IOException {

                        Timber.tag("VerifyContactViewModel").e(e);
                        // A 400 response may carry an error description to show
                        if (e instanceof HttpException) {
                            // Only a 400 response is parsed for details. Other HTTP codes and
                            // non-HTTP errors go straight to msg_error_otp.
                            if (((HttpException) e).code() == 400) {
                                HttpException exception = (HttpException) e;
                                Response<?> response = exception.response();
                                ResponseBody errorBody;
                                // The error body can be read only if both the response and its
                                // error body exist. Otherwise the text is treated as empty.
                                String str = (response == null || (errorBody = response.errorBody()) == null) ? null : errorBody.string();
                                if (str == null) str = "";
                                if (!StringsKt.isBlank(str)) {
                                    NebulaErrorResponse error = new Gson().fromJson(str, NebulaErrorResponse.class);
                                    String errDesc = error.getErrorDesc();
                                    // The server text is shown only if errorDesc is present and
                                    // non-blank, for example {"errorDesc":"OTP expired"}. In that
                                    // case msg_error_otp is not posted.
                                    boolean errorDescriptionEmpty = errDesc == null || StringsKt.isBlank(errDesc);
                                    if (!errorDescriptionEmpty) {
                                        errorDescription.postValue(error.getErrorDesc());
                                        return;
                                    }
                                }
                            }
                        }
                        // Used whenever no usable server description was found.
                        errorMessage.postValue(R.string.msg_error_otp);
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.verifyAccount\u2026error_otp)\n            })");
        addDisposables(disposable);
    }
}
