package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;

/**
 * Handed to a producer to signal one outcome: a success value, an error, or completion. isDisposed
 * lets the producer stop early. tryOnError reports whether the error was actually emitted.
 */
public interface ResultEmitter<T> {

    /**
     * Sets a disposable resource on this emitter.
     *
     * @param s the disposable, null is allowed
     */
    void setDisposable(@Nullable Disposable s);

    /**
     * Sets a cancellable resource on this emitter.
     *
     * @param c the cancellable resource, null is allowed
     */
    void setCancellable(@Nullable Cancellable c);

    /**
     * Returns whether this emitter is disposed.
     *
     * @return true if this emitter is disposed
     */
    boolean isDisposed();

    /**
     * Signal a success value.
     *
     * @param value the value, not null
     */
    void onSuccess(@NonNull T value);

    /**
     * Signal a Throwable exception.
     *
     * @param error the exception, not null
     */
    void onError(@NonNull Throwable error);

    /**
     * Tries to signal an exception.
     *
     * @param error the exception, not null
     * @return true if the error was emitted
     */
    boolean tryOnError(@NonNull  Throwable error);

    /**
     * Signal the completion.
     */
    void onComplete();
}
