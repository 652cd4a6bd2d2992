package in.decathlon.allforsport.home.explore.juniorexplore;

/**
 * Logs errors from the bus subscription; after an error that subscription receives no more events.
 */
final class EventsErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final EventsErrorLogger INSTANCE = new EventsErrorLogger();

    @Override
    public final void d(Throwable it) {
        q.a.a.c(it);
    }
}
