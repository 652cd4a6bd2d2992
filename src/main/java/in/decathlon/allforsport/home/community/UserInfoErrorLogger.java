/*
 * Logs through Timber a failure to read or cache the local user info. staffUser then keeps its
 * previous value.
 */
package in.decathlon.allforsport.home.community;

import timber.log.Timber;

final class UserInfoErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final UserInfoErrorLogger INSTANCE = new UserInfoErrorLogger();

    public final void accept(Throwable it) {
        Timber.e(it);
    }
}
