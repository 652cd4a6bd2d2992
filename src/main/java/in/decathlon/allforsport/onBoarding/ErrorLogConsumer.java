package in.decathlon.allforsport.onBoarding;

import io.reactivex.functions.Consumer;

/**
 * Holds no state, so one shared INSTANCE serves every subscription.
 */
final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    ErrorLogConsumer() {
    }

    @Override
    public final void accept(Throwable th) {
        q.a.a.c(th);
    }
}
