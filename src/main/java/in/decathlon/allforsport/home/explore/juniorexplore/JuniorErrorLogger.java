/*
 * Logs errors from the junior-list load in JuniorExploreViewModel through Timber at error level
 * and does nothing else.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

final class JuniorErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final JuniorErrorLogger INSTANCE = new JuniorErrorLogger();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
