/*
 * Logs each error it receives through Timber without rethrowing it, serving as the booking bus
 * error handler.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable it) {
        Timber.e(it);
    }
}
