/*
 * Holds one shared instance of each standard scheduler kind and hands it out through the
 * RxJavaPlugins hooks. The static initializer passes each init hook a supplier backed by a holder
 * class. Every accessor except trampoline runs its scheduler through the matching per-call hook,
 * so a replacement installed there wins. start and shutdown cover all five. from and
 * fromWithDelayErrors build a fresh, uncached ExecutorScheduler on each call.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.Experimental;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Executor;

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

    public RxSchedulers() {
        // Always throws, so the class is used only through its static members.
        throw new IllegalStateException("No instances!");
    }

    static {
        // A holder's class is loaded, and its scheduler built, only when that holder's supplier's
        // get is called from an init hook.
        singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
        computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());
        // The trampoline instance is stored as it is, with no init hook.
        trampolineScheduler = TrampolineScheduler.instance();
        newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
    }

    @NonNull
    public static Scheduler computation() {
        // The hook runs on every call; with no handler installed, it returns computationScheduler
        // unchanged.
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    @NonNull
    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    @NonNull
    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(newThreadScheduler);
    }

    /**
     * Goes through the accessors, so a scheduler replaced by a hook is the one shut down, not
     * necessarily the stored field.
     */
    public static void shutdown() {
        computation().shutdown();
        io().shutdown();
        newThread().shutdown();
        single().shutdown();
        trampoline().shutdown();
    }

    @NonNull
    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }

    /**
     * Starts the same five schedulers that shutdown stops, fetched the same way.
     */
    public static void start() {
        computation().start();
        io().start();
        newThread().start();
        single().start();
        trampoline().start();
    }

    @NonNull
    public static Scheduler trampoline() {
        // Unlike the other accessors, this skips RxJavaPlugins, so no hook can replace the
        // scheduler here.
        return trampolineScheduler;
    }

    @NonNull
    public static Scheduler from(@NonNull Executor executor) {
        // Both boolean arguments are false. Each call makes a new scheduler that start and
        // shutdown here never reach.
        return new ExecutorScheduler(executor, false, false);
    }

    @Experimental
    @NonNull
    public static Scheduler fromWithDelayErrors(@NonNull Executor executor, boolean interruptibleWorker) {
        // Differs from from only in passing interruptibleWorker through; the last argument stays
        // false.
        return new ExecutorScheduler(executor, interruptibleWorker, false);
    }

    /**
     * Holder for singleton instance.
     */
    public static final class SingleHolder {
        /**
         * Built on first access to SingleHolder, which SingleSupplier.get triggers; later get
         * calls return this same instance.
         */
        public static final Scheduler scheduler = new SingleScheduler();
    }

    /**
     * Supplies the single scheduler instance.
     */
    public static final class SingleSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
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
    public static final class ComputationSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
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
    public static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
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
    public static final class NewThreadSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NewThreadHolder.scheduler;
        }
    }
}
