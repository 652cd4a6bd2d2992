/*
 * A shared RxJava error consumer that discards every Throwable, so a failed stream ends silently
 * without logging.
 */
package in.decathlon.allforsport.home.community.search;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable it) {
    }
}
