package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.TimeUnit;

public final class DelayedSingle<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final boolean delayError;

    /**
     * Constructs a DelayedSingle instance with the given source and timed parameters.
     * @param source the source SingleSource instance
     * @param delay the delay amount
     * @param unit the delay unit
     * @param scheduler the scheduler to use
     * @param delayError should the onError() notification be delayed as well?
     */
    public DelayedSingle(SingleSource<? extends T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // The serial is handed downstream before the source is subscribed, so a dispose from
        // downstream reaches whichever disposable the serial holds at that moment: first the
        // upstream one, later the scheduled task.
        SequentialDisposable serial = new SequentialDisposable();
        observer.onSubscribe(serial);

        source.subscribe(new DelayObserver(serial, observer));
    }

    public final class DelayObserver implements SingleObserver<T> {

        public final SequentialDisposable serial;

        public final SingleObserver<? super T> downstream;

        /**
         * Constructs a DelayObserver instance with the given serial and downstream instances.
         * @param serial the SequentialDisposable serializer instance
         * @param downstream the downstream SingleObserver instance
         */
        public DelayObserver(SequentialDisposable serial, SingleObserver<? super T> downstream) {
            this.serial = serial;
            this.downstream = downstream;
        }

        @Override
        public void onError(final Throwable e) {
            // Errors always go through the scheduler, but wait the full delay only when delayError
            // is set; otherwise they are scheduled with zero delay.
            serial.replace(scheduler.scheduleDirect(new OnErrorTask(e),
                    delayError ? delay : 0, unit));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream disposable is held only until a result arrives; onSuccess or onError
            // then puts the scheduled task in its place.
            serial.replace(d);
        }

        @Override
        public void onSuccess(final T value) {
            // A success is always held back by the full delay in the given unit, whatever
            // delayError says.
            serial.replace(scheduler.scheduleDirect(new OnSuccessTask(value), delay, unit));
        }

        public final class OnSuccessTask implements Runnable {

            public final T value;

            /**
             * Constructs an OnSuccessTask with the given value to emit.
             * @param value the value to emit later
             */
            public OnSuccessTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                // Runs on the scheduler's thread, not on the thread that delivered the value.
                downstream.onSuccess(value);
            }
        }

        public final class OnErrorTask implements Runnable {

            public final Throwable error;

            /**
             * Constructs an OnErrorTask with the given error to emit.
             * @param error the error to emit later
             */
            public OnErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                downstream.onError(error);
            }
        }
    }
}
