package in.decathlon.allforsport.core.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/** Allows providing different types of {@link Scheduler Schedulers}. */
public class SchedulerProvider {

    /**
     * Injectable and non-final, so a subclass can override these methods to return other
     * schedulers.
     */
    @Inject
    public SchedulerProvider() {
    }

    /**
     * Provides a {@link Scheduler} meant for scheduling work on a thread
     * suited for IO-bound tasks.
     */
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /**
     * Provides a {@link Scheduler} meant for scheduling work on a thread
     * suited for CPU-intensive work.
     */
    public Scheduler computationScheduler() {
        return Schedulers.io();
    }

    /**
     * Provides a {@link Scheduler} meant for scheduling work on the
     * main thread.
     */
    public Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
