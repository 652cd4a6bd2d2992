package in.decathlon.allforsport.utils;

import androidx.lifecycle.u;

import com.google.gson.Gson;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.errorresponse.ErrorResponse;
import in.decathlon.allforsport.core.base2.PresenterView;

import q.a.a;

/**
 * Turns a throwable into a user-facing message for a PresenterView and/or a UiMessage holder.
 * Either target may be null and is then skipped. Instances come only from Builder.
 */
public class ErrorHandler {
    /**
     * The -1 default is always overwritten by the constructor with Builder's statusCode, which
     * defaults to 0.
     */
    private int statusCode = -1;
    private u<UiMessage> liveData;
    private PresenterView view;
    private Throwable throwable;

    public static class Builder {
        private int statusCode;

        private u<UiMessage> liveData;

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

        public Builder withLiveData(u<UiMessage> liveData) {
            this.liveData = liveData;
            return this;
        }

        public Builder withThrowable(Throwable throwable) {
            this.throwable = throwable;
            return this;
        }

    }


    /**
     * Returns the description parsed from an o.j_2 error body. It returns an empty string for
     * other throwables, for a missing body, and for any read or parse failure.
     */
    public String getErrorMessage() {
        if (throwable instanceof o.j_2) {
            try {
                o.j_2 httpException = (o.j_2) throwable;

                if (httpException.c() != null && httpException.c().d() != null) {
                    String errorbody = httpException.c().d().q();
                    ErrorResponse errorResponse = new Gson().fromJson(errorbody, ErrorResponse.class);
                    return errorResponse.getErrorDescription();
                }
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * For o.j_2 the code comes from the exception itself. Otherwise it is the builder's value, or
     * 401 once handleUnauthorized has matched.
     */
    public int getStatusCode() {
        if (throwable instanceof o.j_2) {
            o.j_2 httpException = (o.j_2) throwable;
            return httpException.a();
        }
        return statusCode;
    }

    public void showError() {
        if (throwable instanceof o.j_2) {
            try {
                o.j_2 httpException = (o.j_2) throwable;

                if (httpException.c() != null && httpException.c().d() != null) {
                    String errorbody = httpException.c().d().q();
                    ErrorResponse errorResponse = new Gson().fromJson(errorbody, ErrorResponse.class);
                    if (view != null) {
                        view.showErrorText(errorResponse.getErrorDescription());
                    }
                    if (liveData != null) {
                        UiMessage uiMessage = new UiMessage(0);
                        // A null or blank description falls back to the generic try-again
                        // resource.
                        if (!StringExtensions.isNullOrBlank(errorResponse.getErrorDescription())) {
                            uiMessage.setMessage(errorResponse.getErrorDescription());
                        } else {
                            uiMessage.setMessageResId(R.string.msg_some_error_try);
                        }
                        liveData.k(uiMessage);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading or parsing the body falls back to the generic
                // something-wrong message on both targets.
                if(view != null){
                    view.showToast(R.string.msg_something_wrong);
                }
                if(liveData != null){
                    liveData.k(new UiMessage(R.string.msg_something_wrong));
                }
            }
        } else {
            if (view != null) {
                view.showToast(R.string.msg_something_wrong);
            }
            if(liveData != null){
                liveData.k(new UiMessage(R.string.msg_something_wrong));
            }
        }
    }

    /**
     * Returns true for a 401, which is also recorded as statusCode. It also returns true for any
     * other kind of throwable, which is logged under TAG. Other HTTP codes return false and are
     * not logged.
     */
    public boolean handleUnauthorized(String TAG) {
        if (throwable instanceof o.j_2) {
            o.j_2 exception = (o.j_2) throwable;
            if (exception.a() == 401) {
                statusCode = 401;
                return true;
            } else {
                return false;
            }

        }
        a.f(TAG).c(throwable);
        return true;
    }

    private ErrorHandler(Builder builder) {
        throwable = builder.throwable;
        view = builder.view;
        statusCode = builder.statusCode;
        liveData = builder.liveData;
    }


}
