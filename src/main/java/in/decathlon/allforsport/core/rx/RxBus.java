/*
 * Typed event bus: post feeds a PublishRelay serialized so concurrent posts are delivered one at a
 * time, and toFlowable hands them on, dropping items a slow subscriber has not requested.
 */
package in.decathlon.allforsport.core.rx;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public abstract class RxBus<T> {
    private final Relay<T> relay;

    public final Flowable<T> toFlowable() {
        Flowable<T> flowable = this.relay.toFlowable(BackpressureStrategy.DROP);
        return flowable;
    }

    public final void post(T t) {
        this.relay.accept(t);
    }

    public RxBus() {
        Relay<T> subject = PublishRelay.<T>create().toSerialized();
        this.relay = subject;
    }
}
