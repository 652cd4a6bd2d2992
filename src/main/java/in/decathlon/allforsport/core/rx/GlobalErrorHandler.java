package in.decathlon.allforsport.core.rx;

import i.b.v.f_2;
import i.b.w.d_2;

import java.io.IOException;

import o.j_2;

/**
 * Errors matching a type checked below are dropped without logging. Only errors that match none of
 * them are logged.
 */
public final class GlobalErrorHandler implements d_2<Throwable> {
    // Known, non-fatal error types are ignored; anything else is logged.
    @Override
    public void d(Throwable err) {
        // An error wrapped in f_2 is judged by its cause, so the checks below see the inner type.
        if (err instanceof f_2) {
            err = err.getCause();
        }
        if (err instanceof j_2 && ((j_2) err).a() == 404) {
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
            // A null error, or an f_2 with no cause, is dropped without logging.
            q.a.a.f("Global Error Handler ").f(err);
        }
    }
}
