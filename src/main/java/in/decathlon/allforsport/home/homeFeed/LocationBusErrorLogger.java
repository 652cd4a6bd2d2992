/*
 * Logs, through Timber, an error from the HomeExploreEvents subscription, after which that
 * subscription delivers no further location events.
 */
package in.decathlon.allforsport.home.homeFeed;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LocationBusErrorLogger<T> implements Consumer<Throwable> {
    public static final LocationBusErrorLogger instance = new LocationBusErrorLogger();

    LocationBusErrorLogger() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e(th);
    }
}
