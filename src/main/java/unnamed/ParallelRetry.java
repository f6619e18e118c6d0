/*
 * Wraps each rail subscriber of a parallel source with a subscriber that runs the predicate on
 * every item, then hands the wrapped array to the source. Accepted items go downstream. Rejected
 * items, and items that end in a skip after an error, are dropped, and onNext then passes 1 to
 * upstream.f. Each wrapper's done flag is set by its terminal methods and checked by b, so a rail
 * cannot signal after it has completed or failed.
 */
package unnamed;

/**
 * Passes on each rail's items that the predicate accepts; when the predicate throws,
 * the error handler decides whether to retry, skip the item, stop the rail or signal the error.
 *
 * @param <T> the value type
 */
public final class ParallelRetry<T> extends r52<T> {

    public final r52<T> source;

    public final ng1<? super T> predicate;

    public final yf1<? super Long, ? super Throwable, q52> errorHandler;

    public ParallelRetry(r52<T> source,
                         ng1<? super T> predicate,
                         yf1<? super Long, ? super Throwable, q52> errorHandler) {
        this.source = source;
        this.predicate = predicate;
        this.errorHandler = errorHandler;
    }

    @Override
    public void a(o04<? super T>[] subscribers) {
        // When b returns false for the array, nothing is wrapped and the source is never called.
        if (!b(subscribers)) {
            return;
        }

        int n = subscribers.length;
        @SuppressWarnings("unchecked")
        o04<T>[] parents = new o04[n];

        // The wrapper at index i belongs to the subscriber at index i, so rail order is kept.
        for (int i = 0; i < n; i++) {
            o04<? super T> s = subscribers[i];
            // Subscribers that are yg1 get the conditional wrapper, which forwards through their b
            // and returns its answer; all others get the plain wrapper, which calls onNext.
            if (s instanceof yg1) {
                parents[i] = new RetryConditionalSubscriber<T>((yg1<? super T>) s, predicate, errorHandler);
            } else {
                parents[i] = new RetrySubscriber<T>(s, predicate, errorHandler);
            }
        }

        source.a(parents);
    }

    @Override
    public int a() {
        return source.a();
    }

    public abstract static class RetryBaseSubscriber<T> implements yg1<T>, p04 {

        public final ng1<? super T> predicate;

        public final yf1<? super Long, ? super Throwable, q52> errorHandler;

        /**
         * Set only in onSubscribe; cancel, f and onNext dereference it, so none of them may run
         * before onSubscribe.
         */
        public p04 upstream;

        /**
         * Set by onError or onComplete; once true, b drops every item and onNext stops passing 1
         * upstream.
         */
        public boolean done;

        public RetryBaseSubscriber(ng1<? super T> predicate, yf1<? super Long, ? super Throwable, q52> errorHandler) {
            this.predicate = predicate;
            this.errorHandler = errorHandler;
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }

        @Override
        public final void f(long n) {
            upstream.f(n);
        }

        @Override
        public final void onNext(T t) {
            // b returns false both for a dropped item and after a terminal signal; the done check
            // keeps a finished rail from passing 1 to upstream.f after cancel.
            if (!b(t)) {
                if (!done) {
                    upstream.f(1L);
                }
            }
        }

    }

    public static final class RetryConditionalSubscriber<T> extends RetryBaseSubscriber<T> {

        public final yg1<? super T> subscriber;

        public RetryConditionalSubscriber(yg1<? super T> subscriber, ng1<? super T> predicate, yf1<? super Long, ? super Throwable, q52> errorHandler) {
            super(predicate, errorHandler);
            this.subscriber = subscriber;
        }

        @Override
        public boolean b(T t) {
            if (done) {
                return false;
            }

            // Counts predicate failures for this one item only; it restarts at zero for the next
            // item, and the pre-increment makes the first failure report 1.
            long retries = 0L;
            boolean b;
            for (; ; ) {

                try {
                    b = predicate.a(t);
                } catch (Throwable ex) {
                    pf1.b(ex);

                    q52 a;

                    try {
                        // The handler sees the attempt number and the error. For example, if the
                        // predicate throws twice and then returns true while the handler answers
                        // RETRY both times, the handler is called with 1 and then 2, and the item
                        // goes on downstream.
                        a = xg1.a(errorHandler.a(++retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        pf1.b(exc);
                        // If the handler itself throws, the rail is cancelled and fails with an
                        // of1 built from both the predicate's exception and the handler's.
                        cancel();
                        onError(new of1(ex, exc));
                        return false;
                    }

                    // RETRY runs the predicate again on the same item and SKIP drops the item
                    // while the rail keeps running. STOP cancels upstream and completes, and any
                    // other value cancels and fails with the predicate's exception.
                    switch (a) {
                        case RETRY:
                            continue;
                        case SKIP:
                            break;
                        case STOP:
                            cancel();
                            onComplete();
                            break;
                        default:
                            cancel();
                            onError(ex);
                            break;
                    }
                    return false;
                }

                break;
            }
            if (b) {
                // A conditional downstream can itself refuse the item; its answer is returned so
                // that onNext passes 1 upstream for that case too.
                return subscriber.b(t);
            }
            return false;
        }

        @Override
        public void onSubscribe(p04 s) {
            // Only when a42.a accepts s is it stored and this wrapper handed downstream, so
            // downstream cancel and f calls pass through the wrapper to s.
            if (a42.a(this.upstream, s)) {
                this.upstream = s;

                subscriber.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after the rail finished goes to u52.b instead of
                // downstream, so the downstream sees at most one terminal signal.
                u52.b(t);
                return;
            }
            done = true;
            subscriber.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            subscriber.onComplete();
        }
    }

    public static final class RetrySubscriber<T> extends RetryBaseSubscriber<T> {

        public final o04<? super T> subscriber;

        public RetrySubscriber(o04<? super T> subscriber, ng1<? super T> predicate, yf1<? super Long, ? super Throwable, q52> errorHandler) {
            super(predicate, errorHandler);
            this.subscriber = subscriber;
        }

        @Override
        public boolean b(T t) {
            if (done) {
                return false;
            }

            long retries = 0L;
            boolean b;
            for (; ; ) {

                try {
                    b = predicate.a(t);
                } catch (Throwable ex) {
                    pf1.b(ex);

                    q52 a;

                    try {
                        a = xg1.a(errorHandler.a(++retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        pf1.b(exc);
                        cancel();
                        onError(new of1(ex, exc));
                        return false;
                    }

                    switch (a) {
                        case RETRY:
                            continue;
                        case SKIP:
                            break;
                        case STOP:
                            cancel();
                            onComplete();
                            break;
                        default:
                            cancel();
                            onError(ex);
                            break;
                    }
                    return false;
                }

                break;
            }
            if (b) {
                subscriber.onNext(t);
                // A plain subscriber cannot refuse, so any item the predicate accepts counts as
                // delivered.
                return true;
            }
            return false;
        }

        @Override
        public void onSubscribe(p04 s) {
            if (a42.a(this.upstream, s)) {
                this.upstream = s;

                subscriber.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                u52.b(t);
                return;
            }
            done = true;
            subscriber.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            subscriber.onComplete();
        }
    }
}
