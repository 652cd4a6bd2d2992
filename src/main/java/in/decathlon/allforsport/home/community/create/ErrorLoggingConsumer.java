package in.decathlon.allforsport.home.community.create;

/**
 * Shared error handler that only passes the throwable on and changes no other state.
 */
final class ErrorLoggingConsumer<T> implements i.b.w.d_2<Throwable> {
    public static final ErrorLoggingConsumer INSTANCE = new ErrorLoggingConsumer<>();

    ErrorLoggingConsumer() {
    }

    @Override
    public final void d(Throwable e) {
        q.a.a.c(e);
    }
}
