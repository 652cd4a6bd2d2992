package in.decathlon.allforsport.utils;

import i.b.i_2;

import j.a0;
import j.i0.c.l_2;
import j.i0.d.k_2;
import j.i0.d.z;
import j.m0.d_2;

import java.util.concurrent.TimeUnit;

public abstract class CountdownTimer {
    private i.b.u.b disposable;
    private final long duration;
    private final TimeUnit timeUnit;

    public CountdownTimer( TimeUnit timeUnit, long duration) {
        k_2.c(timeUnit, "timeUnit");
        this.timeUnit = timeUnit;
        this.duration = duration;
    }

    public abstract void onFinish();

    public abstract void onTick(long remaining);

    /**
     * Does nothing before start, because disposable stays null until then.
     */
    public final void cancel() {
        i.b.u.b current = this.disposable;
        if (current != null) {
            current.e();
        }

    }

    /**
     * Call cancel before starting again. start replaces disposable, and cancel only reaches the
     * most recent run.
     */
    public void start() {
        // The (int) cast truncates a duration above Integer.MAX_VALUE.
        i_2 observable = i_2.I(i_2.v(0, (int)duration), i_2.q(1L, this.timeUnit), new i.b.w.b() {
            @Override
            public Object a(Object t1, Object t2) {
                return apply(((Number) t1).intValue(), (Long) t2);
            }

            public final long apply(int t1, Long t2) {
                // Each emitted value is duration minus t1. If t1 counts up from 0, a duration of 3
                // yields 3, 2, 1.
                return CountdownTimer.getDuration(CountdownTimer.this) - (long)t1;
            }
        }).C(i.b.b0.a.c()).t(i.b.t.b.a.a()).i(new i.b.w.a() {
            @Override
            public final void run() {
                CountdownTimer.this.onFinish();
            }
        });
        final class TickReference extends j.i0.d.i_2 implements l_2 {
            public final void tick(long p1) {
                ((CountdownTimer)this.g).onTick(p1);
            }

            @Override
            public Object w(Object value) {
                this.tick(((Number)value).longValue());
                return a0.a;
            }

            TickReference(CountdownTimer countdownTimer) {
                super(1, countdownTimer);
            }

            @Override
            public final String a() {
                return "onTick";
            }

            @Override
            public final d_2 g() {
                return z.b(CountdownTimer.class);
            }

            @Override
            public final String k() {
                return "onTick(J)V";
            }
        }

        TickReference tickReference = new TickReference(this);
        // Errors go to ThrowableLogger, not to onFinish or onTick.
        this.disposable = observable.z(new FunctionConsumer(tickReference), ThrowableLogger.INSTANCE);
    }

    /**
     * Static accessor that lets the anonymous combiner read the private duration.
     */
    public static final long getDuration(CountdownTimer timer) {
        return timer.duration;
    }

    static final class ThrowableLogger<T> implements i.b.w.d_2<Throwable> {
        public static final ThrowableLogger INSTANCE = new ThrowableLogger();

        @Override
        public final void d(Throwable it) {
            q.a.a.c(it);
        }
    }
}
