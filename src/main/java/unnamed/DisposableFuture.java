/*
 * Bridges an RxJava Observer to a CompletableFuture, keeping the upstream Disposable in an
 * AtomicReference. Subclasses must supply onNext and onComplete. Every way of settling the future
 * (complete, completeExceptionally or cancel) first disposes upstream, so no further events
 * arrive.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.annotations.NonNull;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableFuture<T> extends CompletableFuture<T> implements Observer<T> {

    public T value;
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {
        // setOnce keeps the first handle. A second handle is handled by DisposableHelper rather
        // than replacing the first.
        DisposableHelper.setOnce(this.disposable, disposable);
    }

    /**
     * 终止订阅关系。
     * 订阅停止后就不再接收事件。
     */
    public final void disposeUpstream() {
        DisposableHelper.dispose(disposable);
    }

    /**
     * 清空值并将订阅标记为已释放。
     */
    public final void clearAndDispose() {
        value = null;
        // lazySet swaps in DISPOSED without disposing the old handle. When onError calls this,
        // upstream has already terminated, and the later disposeUpstream finds DISPOSED and does
        // nothing.
        disposable.lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        disposeUpstream();
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean complete(T t) {
        disposeUpstream();
        return super.complete(t);
    }

    @Override
    public final boolean completeExceptionally(Throwable ex) {
        disposeUpstream();
        return super.completeExceptionally(ex);
    }

    @Override
    public final void onError(Throwable throwable) {
        clearAndDispose();
        // completeExceptionally returns false when the future was already settled. The error then
        // goes to the global RxJavaPlugins handler instead of being dropped.
        if (!completeExceptionally(throwable)) {
            RxJavaPlugins.onError(throwable);
        }
    }
}
