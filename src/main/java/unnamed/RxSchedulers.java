package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Static access to the shared schedulers; it cannot be instantiated.
 */
public final class RxSchedulers {

    @NonNull
    public static final Scheduler singleScheduler;

    @NonNull
    public static final Scheduler computationScheduler;

    @NonNull
    public static final Scheduler ioScheduler;

    @NonNull
    public static final Scheduler trampolineScheduler;

    @NonNull
    public static final Scheduler newThreadScheduler;

    /**
     * Always throws, so the class serves only its static members.
     */
    public RxSchedulers() {
        throw new IllegalStateException("No instances!");
    }

    static {
        // Each supplier returns its holder's instance, created when that holder class is first
        // loaded. These fields are set once, when RxSchedulers itself is loaded.
        singleScheduler = RxJavaPlugins.e(new SingleSupplier());
        computationScheduler = RxJavaPlugins.b(new ComputationSupplier());
        ioScheduler = RxJavaPlugins.c(new IoSupplier());
        trampolineScheduler = TrampolineScheduler.e();
        newThreadScheduler = RxJavaPlugins.d(new NewThreadSupplier());
    }

    @NonNull
    public static Scheduler computation() {
        return RxJavaPlugins.a(computationScheduler);
    }

    @NonNull
    public static Scheduler io() {
        return RxJavaPlugins.b(ioScheduler);
    }

    @NonNull
    public static Scheduler newThread() {
        return RxJavaPlugins.c(newThreadScheduler);
    }

    /**
     * Stops all five schedulers and then the pool factory; start follows the same order.
     */
    public static void shutdown() {
        computation().b();
        io().b();
        newThread().b();
        single().b();
        trampoline().b();
        SchedulerPoolFactory.a();
    }

    @NonNull
    public static Scheduler single() {
        return RxJavaPlugins.d(singleScheduler);
    }

    public static void start() {
        computation().c();
        io().c();
        newThread().c();
        single().c();
        trampoline().c();
        SchedulerPoolFactory.b();
    }

    /**
     * Returned directly, unlike the other accessors, which pass their field through RxJavaPlugins.
     */
    @NonNull
    public static Scheduler trampoline() {
        return trampolineScheduler;
    }

    @NonNull
    public static Scheduler from(@NonNull Executor executor) {
        // Always uses false for the second argument; fromWithDelayErrors passes the caller's flag
        // instead.
        return new ExecutorScheduler(executor, false);
    }

    @Experimental
    @NonNull
    public static Scheduler fromWithDelayErrors(@NonNull Executor executor, boolean interruptibleWorker) {
        return new ExecutorScheduler(executor, interruptibleWorker);
    }

    /**
     * Holder for singleton instance.
     */
    public static final class SingleHolder {
        /**
         * Class initialisation runs once under the JVM's lock, so a single instance exists even
         * with concurrent first access.
         */
        public static final Scheduler scheduler = new SingleScheduler();
    }

    /**
     * Supplies the single scheduler instance.
     */
    public static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    /**
     * Holder for singleton instance.
     */
    public static final class ComputationHolder {
        public static final Scheduler scheduler = new ComputationScheduler();
    }

    /**
     * Supplies the computation scheduler instance.
     */
    public static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    /**
     * Holder for singleton instance.
     */
    public static final class IoHolder {
        public static final Scheduler scheduler = new IoScheduler();
    }

    /**
     * Supplies the io scheduler instance.
     */
    public static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    /**
     * Holder for singleton instance.
     */
    public static final class NewThreadHolder {
        public static final Scheduler scheduler = new NewThreadScheduler();
    }

    /**
     * Supplies the new-thread scheduler instance.
     */
    public static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }
}
