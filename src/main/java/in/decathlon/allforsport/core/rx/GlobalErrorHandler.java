package in.decathlon.allforsport.core.rx;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Errors matching a type checked below are dropped without logging. Only errors that match none of
 * them are logged.
 */
public final class GlobalErrorHandler implements Consumer<Throwable> {
    // Known, non-fatal error types are ignored; anything else is logged.
    @Override
    public void accept(Throwable err) {
        // An error wrapped in UndeliverableException is judged by its cause, so the checks below see the inner type.
        if (err instanceof UndeliverableException) {
            err = err.getCause();
        }
        if (err instanceof HttpException && ((HttpException) err).code() == 404) {
            return;
        } else if (err instanceof IOException) {
            return;
        } else if (err instanceof InterruptedException) {
            return;
        } else if ((err instanceof NullPointerException) || (err instanceof IllegalArgumentException)) {
            return;
        } else if (err instanceof IllegalStateException) {
            return;
        } else if (err != null) {
            // A null error, or an UndeliverableException with no cause, is dropped without logging.
            Timber.tag("Global Error Handler ").w(err);
        }
    }
}
