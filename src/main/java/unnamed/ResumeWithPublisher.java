/*
 * Passes items and errors from a source straight through. When the source completes, a fallback is
 * subscribed once, and downstream completes only after that. Requests that downstream makes before
 * the upstream Subscription arrives are counted in requested and passed on once it is set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ResumeWithPublisher<R> extends Observable2<R> {

    public final SingleSource<? extends R> fallback;

    public final Single3 source;

    public ResumeWithPublisher(Single3 source, SingleSource<? extends R> fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new ResumeSubscriber<R>(s, fallback));
    }

    /**
     * Serves as the Subscription handed to downstream; the AtomicReference it extends holds the
     * upstream Subscription.
     */
    public static final class ResumeSubscriber<R> extends AtomicReference<Subscription> implements FlowableSubscriber<R>, Cancellable2, Subscription {

        public static final long serialVersionUID = -8948264376121066672L;

        public final Subscriber<? super R> downstream;

        public final AtomicLong requested;

        public SingleSource<? extends R> fallback;

        public Disposable upstream;

        public ResumeSubscriber(Subscriber<? super R> downstream, SingleSource<? extends R> fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
            this.requested = new AtomicLong();
        }

        @Override
        public void cancel() {
            // Cancels both upstream handles: the Disposable from the source and the Subscription
            // stored in this reference.
            upstream.dispose();
            SubscriptionHelper.cancel(this);
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(this, requested, n);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only a Disposable that DisposableHelper.validate accepts is stored and leads to
            // downstream.onSubscribe.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(R data) {
            downstream.onNext(data);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            SingleSource<? extends R> ss = fallback;
            if (ss == null) {
                downstream.onComplete();
            } else {
                // Clearing fallback before subscribing means the next completion goes to
                // downstream as onComplete instead of subscribing again.
                fallback = null;
                ss.subscribe(this);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            // deferredSetOnce stores s once and forwards the request count gathered so far.
            SubscriptionHelper.deferredSetOnce(this, requested, s);
        }

    }
}
