/*
 * Logs, through Timber, an error from the HomeSearchEvents subscription; once it runs, that
 * subscription has ended and gets no more events.
 */
package in.decathlon.allforsport.home.homeFeed;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class HomeFeedBusErrorLogger<T> implements Consumer<Throwable> {
    public static final HomeFeedBusErrorLogger instance = new HomeFeedBusErrorLogger();

    HomeFeedBusErrorLogger() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e(th);
    }
}
