package unnamed;

/**
 * A base class with strategy on how to emit items to the downstream based on
 * the state of the queue and the requested amounts.
 *
 * @param <T> the input value type
 * @param <U> the queue's item type
 * @param <V> the value type emitted to downstream
 */
public abstract class QueueDrainSubscriber<T, U, V> extends m32
implements qd1<T>, v42<U, V> {

    public final o04<? super V> downstream;

    public final lh1<U> queue;

    public volatile boolean cancelled;

    public volatile boolean done;
    public Throwable error;

    public QueueDrainSubscriber(o04<? super V> downstream, lh1<U> queue) {
        this.downstream = downstream;
        this.queue = queue;
    }


    @Override
    public final boolean a() {
        // Returns true only for the caller that raised p from 0. Any later caller just increments
        // it and leaves the draining to the holder.
        return p.getAndIncrement() == 0;
    }

    @Override
    public final boolean b() {
        return cancelled;
    }

    @Override
    public final boolean c() {
        return done;
    }

    @Override
    public final long d() {
        return F.get();
    }

    @Override
    public final Throwable e() {
        return error;
    }

    /**
     * Callback that hands a value to the subscriber on the fast path.
     *
     * @param s      the subscriber
     * @param newVal the new item to be processed
     * @return true if the value was emitted and counts against the requested amount
     */
    @Override
    public boolean a(o04<? super V> s, U newVal) {
        return false;
    }

    /**
     * Takes the work-in-progress counter {@code p} from 0 to 1 if no one else holds it.
     *
     * @return true if acquired, false otherwise
     */
    public final boolean tryAcquire() {
        // The plain read skips the compareAndSet when p is already non-zero.
        return (p.get() == 0) && p.compareAndSet(0, 1);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void emit(U value, boolean delayError, hf1 dispose) {
        o04<? super V> s = downstream;
        lh1<U> q = queue;

        if (tryAcquire()) {
            long r = F.get();
            // With F at zero the value is dropped: dispose runs and the downstream gets an error.
            if (r == 0L) {
                dispose.dispose();
                s.onError(new qf1("Could not emit buffer due to lack of requests"));
                return;
            } else {
                if (a(s, value)) {
                    // Long.MAX_VALUE is never decremented.
                    if (r != Long.MAX_VALUE) {
                        a(1L);
                    }
                }
            }
            // A non-zero result means values were offered meanwhile, so this thread goes on to
            // drain them.
            if (a(-1) == 0) {
                return;
            }
        } else {
            q.offer(value);
            if (!a()) {
                return;
            }
        }
        w42.a(q, s, delayError, dispose, this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void emitWithQueue(U value, boolean delayError, hf1 dispose) {
        o04<? super V> s = downstream;
        lh1<U> q = queue;

        if (tryAcquire()) {
            long r = F.get();
            if (r == 0L) {
                done = true;
                dispose.dispose();
                s.onError(new qf1("Could not emit buffer due to lack of requests"));
                return;
            } else {
                // If older values are already queued, this value joins them instead of being
                // emitted ahead of them, which keeps the order.
                if (q.isEmpty()) {
                    if (a(s, value)) {
                        if (r != Long.MAX_VALUE) {
                            a(1L);
                        }
                    }
                    if (a(-1) == 0) {
                        return;
                    }
                } else {
                    q.offer(value);
                }
            }
        } else {
            q.offer(value);
            if (!a()) {
                return;
            }
        }
        w42.a(q, s, delayError, dispose, this);
    }

    @Override
    public final int a(int count) {
        return p.addAndGet(count);
    }

    /**
     * @param n the produced count
     * @return the requested amount left after subtracting {@code n}
     */
    @Override
    public final long a(long n) {
        return F.addAndGet(-n);
    }

    public final void requestMore(long n) {
        // F grows only when a42.b accepts n.
        if (a42.b(n)) {
            e42.a(F, n);
        }
    }
}
