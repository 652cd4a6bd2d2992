/*
 * Shared error consumer that logs each Throwable through Timber.e; BaseViewModel uses it for
 * failures of the base bus subscription.
 */
package in.decathlon.allforsport.core.base;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class BusErrorLogger<T> implements Consumer<Throwable> {

    public static final BusErrorLogger INSTANCE = new BusErrorLogger();

    @Override
    public final void accept(Throwable it) {
        Timber.e(it);
    }


}
