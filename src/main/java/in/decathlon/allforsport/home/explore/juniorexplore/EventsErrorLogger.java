/*
 * Logs each error from the tracking-event bus subscription in JuniorExploreViewModel through
 * Timber at error level.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

final class EventsErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final EventsErrorLogger INSTANCE = new EventsErrorLogger();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.e(it);
    }
}
