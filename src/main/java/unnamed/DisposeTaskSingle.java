/*
 * Wraps a SingleSource so that disposing the subscription first runs a cancel Action and then
 * disposes the upstream. Each subscriber gets its own DisposeTaskObserver, which keeps the Action
 * in its AtomicReference. Success and error pass straight through without running the Action.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposeTaskSingle<T> extends Single<T> {
    public final SingleSource<T> source;

    public final Action cancelTask;

    public DisposeTaskSingle(SingleSource<T> source, Action cancelTask) {
        this.source = source;
        this.cancelTask = cancelTask;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // A new observer for each subscription means the Action can run once for each subscriber
        // that disposes.
        DisposeTaskObserver<T> onObserver = new DisposeTaskObserver<>(observer, cancelTask);
        source.subscribe(onObserver);
    }

    public static final class DisposeTaskObserver<T> extends AtomicReference<Action> implements SingleObserver<T>, Disposable {

        public static final long serialVersionUID = -8583764624474935784L;

        public final SingleObserver<? super T> actual;

        public Disposable upstream;

        public DisposeTaskObserver(SingleObserver<? super T> actual, Action cancelTask) {
            this.actual = actual;
            // lazySet is enough here because no other thread can see this observer until it is
            // subscribed.
            this.lazySet(cancelTask);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so upstream keeps the first Disposable
            // received.
            if (DisposableHelper.validate(this.upstream, d)) {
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
            // getAndSet(null) lets only one dispose call, even among concurrent calls, get the
            // Action, so it runs at most once. Only that call goes on to dispose upstream.
            Action disposeTask = getAndSet(null);

            if (disposeTask != null) {
                try {
                    disposeTask.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            // This reports the upstream state, not whether the cancel Action has run.
            return upstream.isDisposed();
        }
    }
}
