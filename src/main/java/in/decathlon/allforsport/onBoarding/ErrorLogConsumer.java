/*
 * Logs every Throwable it receives through Timber at error level; the shared INSTANCE serves as an
 * RxJava error handler.
 */
package in.decathlon.allforsport.onBoarding;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    ErrorLogConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        Timber.e(th);
    }
}
