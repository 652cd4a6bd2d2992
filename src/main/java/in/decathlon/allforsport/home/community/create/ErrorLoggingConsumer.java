/*
 * Shared error handler that only logs the throwable through Timber; it is the error callback used
 * when loading joined groups.
 */
package in.decathlon.allforsport.home.community.create;

final class ErrorLoggingConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLoggingConsumer INSTANCE = new ErrorLoggingConsumer<>();

    ErrorLoggingConsumer() {
    }

    @Override
    public final void accept(Throwable e) {
        timber.log.Timber.e(e);
    }
}
