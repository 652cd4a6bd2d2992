/*
 * Logs, through Timber, a failed sports-and-levels load; handling the error here keeps it from
 * reaching RxJava's global error handler.
 */
package in.decathlon.allforsport.home.homeFeed;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LoadErrorLogger<T> implements Consumer<Throwable> {
    public static final LoadErrorLogger instance = new LoadErrorLogger();

    LoadErrorLogger() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e(th);
    }
}
