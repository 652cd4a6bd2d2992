/*
 * Logs any error from the huddle event stream through Timber. That subscription then stops
 * receiving events.
 */
package in.decathlon.allforsport.home.community;

import timber.log.Timber;

final class HuddleEventErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final HuddleEventErrorLogger INSTANCE = new HuddleEventErrorLogger();

    public final void accept(Throwable it) {
        Timber.e(it);
    }
}
