package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes the source's result or error through unchanged, and runs cancelTask when the downstream
 * disposes.
 */
public final class DisposeTaskSingle<T> extends Single<T> {
    public final SingleSource2<T> source;

    public final DisposeTask cancelTask;

    public DisposeTaskSingle(SingleSource2<T> source, DisposeTask cancelTask) {
        this.source = source;
        this.cancelTask = cancelTask;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        DisposeTaskObserver<T> onObserver = new DisposeTaskObserver<>(observer, cancelTask);
        source.subscribe(onObserver);
    }

    public static final class DisposeTaskObserver<T> extends AtomicReference<DisposeTask> implements SingleObserver<T>, DisposableHandle {

        public static final long serialVersionUID = -8583764624474935784L;

        public final SingleObserver<? super T> actual;

        public DisposableHandle upstream;

        public DisposeTaskObserver(SingleObserver<? super T> actual, DisposeTask cancelTask) {
            this.actual = actual;
            this.lazySet(cancelTask);
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            if (DisposableValidator.validate(this.upstream, d)) {
                this.upstream = d;
                actual.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            actual.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }

        @Override
        public void dispose() {
            // getAndSet(null) makes the task run at most once, even with repeated or concurrent
            // dispose calls. If the task throws, the error is reported and handled, and upstream
            // is still disposed.
            DisposeTask disposeTask = getAndSet(null);

            if (disposeTask != null) {
                try {
                    disposeTask.run();
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
                    ErrorHandler.handle(e);
                }
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
