/*
 * Error handler that logs any Throwable through Timber; the shared errorLogger instance serves as
 * createTopic's error consumer.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

import timber.log.Timber;

final class ErrorLoggingConsumer<T> implements io.reactivex.functions.Consumer<java.lang.Throwable> {
    public static final in.decathlon.allforsport.home.community.clubs.createClub.ErrorLoggingConsumer errorLogger = new ErrorLoggingConsumer<>();
    
    @java.lang.Override()
    public final void accept(java.lang.Throwable it) {
        Timber.e(it);
    }
    
    ErrorLoggingConsumer() {
        super();
    }
}
