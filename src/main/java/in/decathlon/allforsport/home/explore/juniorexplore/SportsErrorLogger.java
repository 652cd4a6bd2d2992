package in.decathlon.allforsport.home.explore.juniorexplore;

/**
 * Logs failures of the combined sports and levels load.
 */
final class SportsErrorLogger<T> implements i.b.w.d_2<Throwable> {
    public static final SportsErrorLogger INSTANCE = new SportsErrorLogger();

    @Override
    public final void d(Throwable it) {
        q.a.a.c(it);
    }
}
