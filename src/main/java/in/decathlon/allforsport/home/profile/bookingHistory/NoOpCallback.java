package in.decathlon.allforsport.home.profile.bookingHistory;

import j.a0;
import j.i0.d.l_2;

/**
 * Footer retry callback that does nothing. A single shared instance is enough because it holds no
 * state.
 */
final class NoOpCallback extends l_2 implements j.i0.c.a {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeVoid();
        return a0.a;
    }

    public final void invokeVoid() {
    }
}
