/*
 * Emits 0, 1, 2, … on the given scheduler, first after initialDelay and then once every period,
 * and never completes. CounterObserver is both the Runnable that the scheduler runs and the
 * Disposable handed to the downstream observer. Its AtomicReference holds the scheduled task or
 * worker, so disposing it cancels the ticks. For example, a delay of 1 and a period of 2 seconds
 * emit 0 at 1s, 1 at 3s and 2 at 5s.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class PeriodicCounterObservable extends Observable<Long> {

    public final Scheduler scheduler;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public PeriodicCounterObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        CounterObserver ios = new CounterObserver(observer);
        // onSubscribe comes before scheduling, so the downstream can dispose before the first
        // tick. setResource then disposes the new task at once, because the reference already
        // holds DISPOSED.
        observer.onSubscribe(ios);

        Scheduler scheduler = this.scheduler;

        // a TrampolineScheduler gets the periodic task through one of its workers
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker worker = scheduler.createWorker();
            // Storing the worker itself as the resource means disposing shuts down the worker that
            // runs the periodic task.
            ios.setResource(worker);
            worker.schedulePeriodically(ios, initialDelay, period, unit);
        } else {
            Disposable d = scheduler.schedulePeriodicallyDirect(ios, initialDelay, period, unit);
            ios.setResource(d);
        }
    }

    public static final class CounterObserver extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        public static final long serialVersionUID = 346773832286157679L;

        public final Observer<? super Long> actual;
        /**
         * A plain long: it is read and advanced only inside run, starts at 0 and goes up by one on
         * each emitted tick.
         */
        public long count;

        public CounterObserver(Observer<? super Long> actual) {
            this.actual = actual;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable d) {
            DisposableHelper.set(this, d);
        }

        @Override
        public void run() {
            // A tick that is already running when dispose happens emits nothing, because the
            // DISPOSED marker is checked first.
            if (get() != DisposableHelper.DISPOSED) {
                actual.onNext(count++);
            }
        }
    }
}
