package in.decathlon.allforsport.home.community;

import timber.log.Timber;

/**
 * Logs a failed user-info load through Timber.
 */
final class UserInfoErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final UserInfoErrorLogger INSTANCE = new UserInfoErrorLogger();

    public final void d(Throwable it) {
        Timber.e(it);
    }
}
