package in.decathlon.allforsport.home.community;

import timber.log.Timber;

/**
 * Logs errors from the huddle event stream through Timber.
 */
final class HuddleEventErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final HuddleEventErrorLogger INSTANCE = new HuddleEventErrorLogger();

    public final void d(Throwable it) {
        Timber.e(it);
    }
}
