/*
 * Logs every Throwable it receives at error level through Timber, as one shared stateless RxJava
 * error consumer.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

final class ErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
    }
}
