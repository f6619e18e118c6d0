/*
 * Runs the CompletableSources from an Iterable one after another, subscribing to each only after
 * the one before it completes, and completes the downstream when the iterator runs out.
 * subscribeActual gets the iterator, hands the downstream the shared SequentialDisposable, then
 * calls drain; each inner onComplete calls drain again. The AtomicInteger that ConcatInnerObserver
 * extends stops drain from recursing when a source completes during subscribe, and turns that into
 * another loop pass instead. An error from the iterator or a source goes straight downstream and
 * ends the chain.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Concatenates the Iterable sequence of CompletableSources, i.e., a next CompletableSource is subscribed
 * to only when the previous CompletableSource completes.
 *
 * 只有前一个 CompletableSource 终止时，才会订阅下一个 CompletableSource
 *
 */
public final class CompletableConcatIterable extends Completable {

    public final Iterable<? extends CompletableSource> sources;

    public CompletableConcatIterable(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Iterator<? extends CompletableSource> it;

        try {
            // If iterator() throws or returns null, EmptyDisposable.error gives the observer a
            // disposable and then the error, and no source is subscribed.
            it = Objects.requireNonNull(sources.iterator(), "The iterator returned is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        // onSubscribe comes before drain, so the downstream can dispose the chain before or during
        // the first subscription; drain checks isDisposed on every pass.
        ConcatInnerObserver inner = new ConcatInnerObserver(observer, it);

        // onSubscribe
        observer.onSubscribe(inner.disposables);

        // 开始订阅
        inner.drain();
    }

    public static final class ConcatInnerObserver extends AtomicInteger implements CompletableObserver {

        public static final long serialVersionUID = -7965400327305809232L;
        public final CompletableObserver downstream;
        public final Iterator<? extends CompletableSource> sourceIterator;
        public final SequentialDisposable disposables;

        public ConcatInnerObserver(CompletableObserver observer, Iterator<? extends CompletableSource> iterator) {
            this.downstream = observer;
            this.sourceIterator = iterator;
            this.disposables = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Each new source's Disposable takes the place of the previous one, whose source has
            // already completed, so disposing the downstream's handle reaches the current source.
            disposables.replace(d);
        }

        @Override
        // 上游订阅结束,继续订阅下一个
        public void onComplete() {
            drain();
        }

        @Override
        public void onError(Throwable e) {
            // 出错直接传递给下游
            downstream.onError(e);
        }

        public void drain() {
            if (disposables.isDisposed()) {
                return;
            }

            // Only the call that moves the counter up from 0 runs the loop. A nested onComplete
            // during next.subscribe just increments it, so decrementAndGet stays non-zero and the
            // loop runs another pass.
            if (getAndIncrement() != 0) {
                return;
            }

            Iterator<? extends CompletableSource> it = this.sourceIterator;

            do {
                if (disposables.isDisposed()) {
                    return;
                }

                boolean b;

                try {
                    b = it.hasNext();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }

                if (!b) {
                    // 没有下一个了,订阅结束
                    downstream.onComplete();
                    return;
                }

                CompletableSource next;

                try {
                    next = Objects.requireNonNull(it.next(), "The CompletableSource returned is null");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    downstream.onError(e);
                    return;
                }

                // 订阅下一个
                next.subscribe(this);
            } while (decrementAndGet() != 0);

        }
    }
}
