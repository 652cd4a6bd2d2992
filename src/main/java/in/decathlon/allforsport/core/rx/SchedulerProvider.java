package in.decathlon.allforsport.core.rx;

import i.b.n_2;

import javax.inject.Inject;

/** Allows providing different types of {@link n_2 Schedulers}. */
public class SchedulerProvider {

    /**
     * Injectable and non-final, so a subclass can override these methods to return other
     * schedulers.
     */
    @Inject
    public SchedulerProvider() {
    }

    /**
     * Provides a {@link n_2} meant for scheduling work on a thread
     * suited for IO-bound tasks.
     */
    public n_2 ioScheduler() {
        return i.b.b0.a.a();
    }

    /**
     * Provides a {@link n_2} meant for scheduling work on a thread
     * suited for CPU-intensive work.
     */
    public n_2 computationScheduler() {
        return i.b.b0.a.c();
    }

    /**
     * Provides a {@link n_2} meant for scheduling work on the
     * main thread.
     */
    public n_2 mainThreadScheduler() {
        return i.b.t.b.a.a();
    }

}
