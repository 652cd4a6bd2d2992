package in.decathlon.allforsport.home.community;

import timber.log.Timber;

/**
 * Logs a failed joined-groups load through Timber.
 */
final class JoinedGroupsErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final JoinedGroupsErrorLogger INSTANCE = new JoinedGroupsErrorLogger();

    public final void d(Throwable it) {
        Timber.e(it);
    }
}
