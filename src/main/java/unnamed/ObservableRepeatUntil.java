/*
 * Resubscribes to a source Observable each time it completes, asking a BooleanSupplier after every
 * completion whether to stop, while items and errors pass straight to the downstream observer.
 * subscribeActual gives the downstream one SequentialDisposable, and every new upstream
 * subscription is swapped into it, so disposing downstream cancels whichever run is current. drain
 * uses the inherited AtomicInteger as a work-in-progress counter, so a source that completes
 * synchronously inside subscribe makes the loop go round again instead of recursing deeper.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.BooleanSupplier;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableRepeatUntil<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final BooleanSupplier until;
    public ObservableRepeatUntil(Observable<T> source, BooleanSupplier until) {
        this.source = source;
        this.until = until;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable sd = new SequentialDisposable();
        observer.onSubscribe(sd);

        RepeatUntilObserver<T> rs = new RepeatUntilObserver<T>(observer, until, sd, source);
        rs.drain();
    }

    public static final class RepeatUntilObserver<T> extends AtomicInteger implements Observer<T> {

        public static final long serialVersionUID = -7098360935104053232L;

        public final Observer<? super T> downstream;

        public final SequentialDisposable serial;

        public final ObservableSource<? extends T> source;

        public final BooleanSupplier stop;

        public RepeatUntilObserver(Observer<? super T> actual, BooleanSupplier until,
                            SequentialDisposable sd, ObservableSource<? extends T> source) {
            this.downstream = actual;
            this.serial = sd;
            this.source = source;
            this.stop = until;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each resubscription replaces the previous upstream Disposable in the shared holder
            // that the downstream was given.
            serial.replace(d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            boolean b;
            try {
                // A throwing supplier ends the sequence with that error instead of a completion;
                // fatal errors are rethrown first.
                b = stop.getAsBoolean();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            if (b) {
                downstream.onComplete();
            } else {
                drain();
            }
        }

        public void drain() {
            // Only the call that lifts the count from 0 subscribes. A re-entrant drain during
            // subscribe only bumps the count, and the loop subtracts what it handled: one
            // synchronous completion leaves missed at 1, which triggers exactly one more
            // subscribe.
            if (getAndIncrement() == 0) {
                int missed = 1;

                for (;;) {
                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }
    }
}
