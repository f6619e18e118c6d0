/*
 * Records every signal it receives as an entry in a caller-supplied queue, in arrival order. It
 * queues itself once on the first onSubscribe, then each item, error and completion in
 * NotificationLite form, and a shared token when cancelled. It also acts as the Subscription it
 * hands out.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public final class QueueSubscriber<T> extends AtomicReference<Subscription>
        implements FlowableSubscriber<T>, Subscription {

    public static final long serialVersionUID = -4875965440900746268L;

    public final Queue<Object> queue;

    public QueueSubscriber(Queue<Object> queue) {
        this.queue = queue;
    }

    public boolean isCancelled() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public void onSubscribe(Subscription d) {
        // Only the first subscription is stored. The queued entry wraps this object rather than
        // the upstream, so requests go through it.
        if (SubscriptionHelper.setOnce(this, d)) {
            queue.offer(NotificationLite.subscription(this));
        }
    }

    @Override
    public void onNext(T t) {
        queue.offer(NotificationLite.next(t));
    }

    @Override
    public void onError(Throwable t) {
        queue.offer(NotificationLite.error(t));
    }

    @Override
    public void onComplete() {
        queue.offer(NotificationLite.complete());
    }

    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        // Only the call that actually swaps in CANCELLED queues the token, so the token appears at
        // most once.
        if (SubscriptionHelper.cancel(this)) {
            queue.offer(cancelledToken);
        }
    }

    public static final Object cancelledToken = new Object();
}
