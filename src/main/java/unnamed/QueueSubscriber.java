package unnamed;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Turns every signal into an object offered to the queue for a consumer to drain. The inherited
 * reference holds the upstream Subscription.
 */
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
        if (SubscriptionHelper.c(this, d)) {
            queue.offer(NotificationLite.a(this));
        }
    }

    @Override
    public void onNext(T t) {
        queue.offer(NotificationLite.i(t));
    }

    @Override
    public void onError(Throwable t) {
        queue.offer(NotificationLite.a(t));
    }

    @Override
    public void onComplete() {
        queue.offer(NotificationLite.a());
    }

    /**
     * get() is null until onSubscribe stores the upstream, so request only after subscribing.
     */
    @Override
    public void request(long n) {
        get().request(n);
    }

    @Override
    public void cancel() {
        if (SubscriptionHelper.a(this)) {
            // This marker lets the draining side tell a cancellation apart from the other queued
            // signals.
            queue.offer(cancelledToken);
        }
    }

    public static final Object cancelledToken = new Object();
}
