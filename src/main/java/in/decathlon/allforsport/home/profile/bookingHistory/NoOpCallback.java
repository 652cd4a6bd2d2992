/*
 * A zero-argument Kotlin function that does nothing and returns Unit. Its single INSTANCE is the
 * retry callback for the booking-history adapter's footer.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        invokeVoid();
        return Unit.INSTANCE;
    }

    public final void invokeVoid() {
    }
}
