/*
 * A shared RxJava error consumer that logs each Throwable, with its stack trace, through Timber at
 * error level.
 */
package in.decathlon.allforsport.home.community.search;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class LogErrorConsumer<T> implements Consumer<Throwable> {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable e) {
        Timber.e(e);
    }
}
