/*
 * Turns an error from the wrapped Single into a success value, taken from resumeFunction when it
 * is set and from fallbackValue otherwise. Success values and the upstream Disposable pass
 * straight through to the subscriber.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;

/**
 * Signals the specified value as success in case the current Single signals an error.
 *
 * @param <T> the value type
 */
public final class SingleOnErrorReturn<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends T> resumeFunction;

    public final T fallbackValue;

    public SingleOnErrorReturn(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> resumeFunction, T fallbackValue) {
        this.source = source;
        this.resumeFunction = resumeFunction;
        this.fallbackValue = fallbackValue;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {

        source.subscribe(new OnErrorReturnObserver(observer));
    }

    /**
     * Non-static so it can read the enclosing operator's resumeFunction and fallbackValue.
     */
    public final class OnErrorReturnObserver implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;

        public OnErrorReturnObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            T v;
            // resumeFunction wins over fallbackValue whenever both are given; with a null function
            // and fallbackValue 0, any error becomes onSuccess(0).
            if (resumeFunction != null) {
                try {
                    v = resumeFunction.apply(e);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // If the function itself throws, the downstream gets both the original error
                    // and the new one inside a CompositeException.
                    downstream.onError(new CompositeException(e, ex));
                    return;
                }
            } else {
                v = fallbackValue;
            }

            // A null resume value is not sent as success; the subscriber gets a
            // NullPointerException whose cause is the original error.
            if (v == null) {
                NullPointerException npe = new NullPointerException("Value supplied was null");
                npe.initCause(e);
                downstream.onError(npe);
                return;
            }

            downstream.onSuccess(v);
        }
    }
}
