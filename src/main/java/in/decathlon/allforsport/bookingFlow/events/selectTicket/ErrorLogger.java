package in.decathlon.allforsport.bookingFlow.events.selectTicket;

/**
 * Stateless, so one shared INSTANCE serves every subscription.
 */
final class ErrorLogger implements i.b.w.d_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void d(Throwable error) {
        q.a.a.c(error);
    }
}
