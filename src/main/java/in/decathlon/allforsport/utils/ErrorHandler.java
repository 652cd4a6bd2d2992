/*
 * Turns a Throwable, usually a Retrofit HttpException, into user-facing messages and a status
 * code. A Builder gathers the throwable, an optional PresenterView, optional UiMessage live data
 * and a status code, and the private constructor copies them in. showError and getErrorMessage
 * read the HTTP error body, parse it as JSON into ErrorResponse with Gson, and use its
 * description. handleUnauthorized checks for a 401 and records it in statusCode, which
 * getStatusCode reports for non-HTTP throwables.
 */
package in.decathlon.allforsport.utils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.errorresponse.ErrorResponse;
import in.decathlon.allforsport.core.base2.PresenterView;

import retrofit2.HttpException;

import timber.log.Timber;

public class ErrorHandler {
    /**
     * This -1 is always replaced in the constructor by the builder's value, which is 0 when
     * withStatusCode was not called.
     */
    private int statusCode = -1;
    private MutableLiveData<UiMessage> liveData;
    private PresenterView view;
    private Throwable throwable;

    /**
     * Each with method sets one field and returns the same builder for chaining. Unset fields stay
     * null, or 0 for the status code.
     */
    public static class Builder {
        private int statusCode;

        private MutableLiveData<UiMessage> liveData;

        private PresenterView view;

        private Throwable throwable;

        public Builder withStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public ErrorHandler build() {
            return new ErrorHandler(this);
        }

        public Builder withView(PresenterView view) {
            this.view = view;
            return this;
        }

        public Builder withLiveData(MutableLiveData<UiMessage> liveData) {
            this.liveData = liveData;
            return this;
        }

        public Builder withThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

    }


    /**
     * Returns the description parsed from an HttpException error body. It returns an empty string for
     * other throwables, for a missing body, and for any read or parse failure.
     */
    public String getErrorMessage() {
        if (throwable instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) throwable;

                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    String errorbody = httpException.response().errorBody().string();
                    ErrorResponse errorResponse = new Gson().fromJson(errorbody, ErrorResponse.class);
                    return errorResponse.getErrorDescription();
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * For HttpException the code comes from the exception itself. Otherwise it is the builder's value, or
     * 401 once handleUnauthorized has matched.
     */
    public int getStatusCode() {
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            return httpException.code();
        }
        return statusCode;
    }

    /**
     * Sends one message to the view, the live data, or both, whichever are set. For an
     * HttpException with an error body, a non-blank parsed description is shown as text, otherwise
     * the generic try-again string. A read or parse failure, including a body Gson parses to null,
     * falls to the catch and shows the something-wrong string. Any other throwable also shows
     * something-wrong. An HttpException with no response or no error body shows nothing at all.
     */
    public void showError() {
        if (throwable instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) throwable;

                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    String errorbody = httpException.response().errorBody().string();
                    ErrorResponse errorResponse = new Gson().fromJson(errorbody, ErrorResponse.class);
                    if (view != null) {
                        if (!StringExtensions.isNullOrBlank(errorResponse.getErrorDescription())) {
                            view.showErrorText(errorResponse.getErrorDescription());
                        } else {
                            view.showToast(R.string.msg_some_error_try);
                        }
                    }
                    if (liveData != null) {
                        // Created with resource id 0, then given either a text message or a
                        // resource id depending on whether the description is blank.
                        UiMessage uiMessage = new UiMessage(0);
                        if (!StringExtensions.isNullOrBlank(errorResponse.getErrorDescription())) {
                            uiMessage.setMessage(errorResponse.getErrorDescription());
                        } else {
                            uiMessage.setMessageResId(R.string.msg_some_error_try);
                        }
                        liveData.postValue(uiMessage);
                    }
                }
            } catch (Exception e) {
                if(view != null){
                    view.showToast(R.string.msg_something_wrong);
                }
                if(liveData != null){
                    liveData.postValue(new UiMessage(R.string.msg_something_wrong));
                }
            }
        } else {
            if (view != null) {
                view.showToast(R.string.msg_something_wrong);
            }
            if(liveData != null){
                liveData.postValue(new UiMessage(R.string.msg_something_wrong));
            }
        }
    }

    /**
     * Returns true for an HTTP 401 and stores 401, so getStatusCode keeps reporting it. Returns
     * false for other HTTP codes, without logging. For a non-HTTP throwable it logs under the
     * given tag and also returns true, so a true result alone does not mean the response was a
     * 401.
     */
    public boolean handleUnauthorized(String TAG) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            if (exception.code() == 401) {
                statusCode = 401;
                return true;
            } else {
                return false;
            }

        }
        Timber.tag(TAG).e(throwable);
        return true;
    }

    /**
     * The view and live data are kept by reference, so messages reach the caller's own instances.
     */
    private ErrorHandler(Builder builder) {
        throwable = builder.throwable;
        view = builder.view;
        statusCode = builder.statusCode;
        liveData = builder.liveData;
    }


}
