/*
 * Runs the wrapped Runnable while recording the current thread in runnerThread, and clears it
 * afterwards on both paths. A throw also sets the inherited state to FINISHED and goes to
 * RxJavaPlugins.onError instead of propagating.
 */
package unnamed;

/**
 * Runnable tracking execution thread and switching internal state.
 */
public final class ThreadTrackingTask extends RunnableFutureBase implements Runnable {
    public static final long serialVersionUID = 1811839108042568751L;

    public ThreadTrackingTask(Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        runnerThread = Thread.currentThread();
        try {
            runnable.run();
            runnerThread = null;
        } catch (Throwable ex) {
            runnerThread = null;
            lazySet(RunnableFutureBase.FINISHED);
            RxJavaPlugins.onError(ex);
        }
    }
}
