/*
 * Counts down from a fixed number of time units, calling onTick once per unit with the remaining
 * count and onFinish at the end. start() zips an index range with a timer so that each index is
 * released one unit apart. It turns index i into duration minus i and delivers the results on the
 * Android main thread. The subscription is kept in disposable so that cancel() can stop it, and
 * stream errors go to Timber through ThrowableLogger.
 */
package in.decathlon.allforsport.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public abstract class CountdownTimer {
    private Disposable disposable;
    private final long duration;
    private final TimeUnit timeUnit;

    public CountdownTimer( TimeUnit timeUnit, long duration) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.timeUnit = timeUnit;
        this.duration = duration;
    }

    public abstract void onFinish();

    public abstract void onTick(long remaining);

    /**
     * Disposing stops further ticks, and onFinish does not run for a cancelled countdown because
     * completion never arrives. Before start() there is nothing to dispose.
     */
    public final void cancel() {
        Disposable current = this.disposable;
        if (current != null) {
            current.dispose();
        }

    }

    public void start() {
        // Zip pairs the i-th range value with the i-th interval tick, so output is paced by the
        // interval and ends once the range is used up. With duration 3 in seconds, onTick gets 3,
        // 2 and 1 at about one, two and three seconds, then onFinish runs. The value 0 is never
        // ticked.
        Observable observable = Observable.zip(Observable.range(0, (int)duration), Observable.interval(1L, this.timeUnit), new BiFunction() {
            @Override
            public Object apply(Object t1, Object t2) {
                return apply(((Number) t1).intValue(), (Long) t2);
            }

            public final long apply(int t1, Long t2) {
                return CountdownTimer.getDuration(CountdownTimer.this) - (long)t1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
            @Override
            public final void run() {
                CountdownTimer.this.onFinish();
            }
        });
        // Wraps onTick as a Kotlin Function1 so that FunctionConsumer can feed each emitted Long
        // to it. invoke unboxes the value to a long, and the name, owner and signature describe
        // onTick for Kotlin reflection.
        final class TickReference extends FunctionReference implements Function1 {
            public final void tick(long p1) {
                ((CountdownTimer)this.receiver).onTick(p1);
            }

            @Override
            public Object invoke(Object value) {
                this.tick(((Number)value).longValue());
                return Unit.INSTANCE;
            }

            TickReference(CountdownTimer countdownTimer) {
                super(1, countdownTimer);
            }

            @Override
            public final String getName() {
                return "onTick";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(CountdownTimer.class);
            }

            @Override
            public final String getSignature() {
                return "onTick(J)V";
            }
        }

        TickReference tickReference = new TickReference(this);
        this.disposable = observable.subscribe(new FunctionConsumer(tickReference), ThrowableLogger.INSTANCE);
    }

    /**
     * Static accessor used by the zip function inside start() to read duration.
     */
    public static final long getDuration(CountdownTimer timer) {
        return timer.duration;
    }

    /**
     * Shared stateless error consumer: each error from the countdown stream is logged rather than
     * left to RxJava's default error handling.
     */
    static final class ThrowableLogger<T> implements Consumer<Throwable> {
        public static final ThrowableLogger INSTANCE = new ThrowableLogger();

        @Override
        public final void accept(Throwable it) {
            Timber.e(it);
        }
    }
}
