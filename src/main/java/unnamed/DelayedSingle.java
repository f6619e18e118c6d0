package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayedSingle<T> extends Single2<T> {

    public final SingleSource3<? extends T> source;

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final boolean delayError;

    /**
     * Constructs a DelayedSingle instance with the given source and timed parameters.
     * @param source the source SingleSource3 instance
     * @param delay the delay amount
     * @param unit the delay unit
     * @param scheduler the scheduler to use
     * @param delayError should the onError() notification be delayed as well?
     */
    public DelayedSingle(SingleSource3<? extends T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        // The serial is handed downstream before the source is subscribed, so a dispose from
        // downstream reaches whichever disposable the serial holds at that moment: first the
        // upstream one, later the scheduled task.
        SequentialDisposable2 serial = new SequentialDisposable2();
        observer.onSubscribe(serial);

        source.subscribe(new DelayObserver(serial, observer));
    }

    public final class DelayObserver implements SingleObserver2<T> {

        public final SequentialDisposable2 serial;

        public final SingleObserver2<? super T> downstream;

        /**
         * Constructs a DelayObserver instance with the given serial and downstream instances.
         * @param serial the SequentialDisposable serializer instance
         * @param downstream the downstream SingleObserver instance
         */
        public DelayObserver(SequentialDisposable2 serial, SingleObserver2<? super T> downstream) {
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
