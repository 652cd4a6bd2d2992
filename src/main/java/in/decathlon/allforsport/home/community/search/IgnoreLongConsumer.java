/*
 * A shared RxJava consumer that ignores each Long, for streams where only success or failure
 * matters.
 */
package in.decathlon.allforsport.home.community.search;

import io.reactivex.functions.Consumer;

final class IgnoreLongConsumer<T> implements Consumer<Long> {

    public static final IgnoreLongConsumer INSTANCE = new IgnoreLongConsumer();

    @Override
    public final void accept(Long it) {
    }
}
