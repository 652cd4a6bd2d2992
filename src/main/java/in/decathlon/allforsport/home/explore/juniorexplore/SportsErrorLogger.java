/*
 * Logs failures of the combined sports and levels load in JuniorExploreViewModel through Timber at
 * error level.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

final class SportsErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final SportsErrorLogger INSTANCE = new SportsErrorLogger();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
