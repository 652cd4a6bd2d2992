package in.decathlon.allforsport.core.rx;

import f.e.b.d_2;

import i.b.f_2;

public abstract class RxBus<T> {
    private final d_2<T> relay;

    public final f_2<T> toFlowable() {
        // With the DROP strategy, items a subscriber has not yet requested are discarded, not
        // buffered.
        f_2<T> flowable = this.relay.E(i.b.a.DROP);
        return flowable;
    }

    public final void post(T t) {
        this.relay.d(t);
    }

    public RxBus() {
        d_2 subject = f.e.b.c.M().K();
        this.relay = subject;
    }
}
