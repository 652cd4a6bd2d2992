/*
 * Shared error consumer that logs each Throwable through Timber.e; BaseViewModel uses it for
 * failures of the request-state relay subscription.
 */
package in.decathlon.allforsport.core.base;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class RequestErrorLogger<T> implements Consumer<Throwable> {

    public static final RequestErrorLogger INSTANCE = new RequestErrorLogger();

    @Override
    public final void accept(Throwable it) {
        Timber.e(it);
    }
}
