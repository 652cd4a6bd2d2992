package in.decathlon.allforsport.home.explore.juniorexplore;

/**
 * Logs errors from loading the junior list; no other handling follows.
 */
final class JuniorErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final JuniorErrorLogger INSTANCE = new JuniorErrorLogger();

    @Override
    public final void d(Throwable it) {
        q.a.a.c(it);
    }
}
