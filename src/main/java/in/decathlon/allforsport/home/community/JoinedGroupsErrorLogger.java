/*
 * Logs a failed joined-groups load through Timber. groups, groupsEmpty and feedResult then receive
 * nothing from that load.
 */
package in.decathlon.allforsport.home.community;

import timber.log.Timber;

final class JoinedGroupsErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final JoinedGroupsErrorLogger INSTANCE = new JoinedGroupsErrorLogger();

    public final void accept(Throwable it) {
        Timber.e(it);
    }
}
