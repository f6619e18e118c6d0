/*
 * Lets a subclass that connects through connectTo be observed as an ordinary Observable, through
 * either a ref-count wrapper or an auto-connect wrapper. Every ref-count variant except
 * publishShared funnels into refCountOn, which passes the observer count, period, unit and
 * scheduler to ObservableRefCount. The share variants funnel into connectWithConsumer. connectTo,
 * supplied by subclasses, is the one place a connection is made.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ConnectableFlowableBase<T> extends Observable<T> {

    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    public final Observable<T> autoConnectWithin(long abandonmentPeriod, TimeUnit unit) {
        // Despite the name, this is refCountOn with a minimum of one observer on the computation
        // scheduler.
        return refCountOn(1, abandonmentPeriod, unit, RxSchedulers.computation());
    }

    public final Disposable connectNow() {
        ConnectConsumer concatConnect = new ConnectConsumer();
        // connectTo gets the consumer first, so the field read on the next line holds whatever
        // connectTo left in it.
        connectTo(concatConnect);
        return concatConnect.a;
    }

    public abstract void connectTo(@NonNull Consumer<? super Disposable> connection);

    @CheckReturnValue
    @SchedulerSupport("none")
    @NonNull
    public Observable<T> publishShared(){
        // Only the source is passed, so none of refCountOn's count, period or scheduler arguments
        // apply here.
        return RxJavaPlugins.a(new ObservableRefCount(this));
    }

    @CheckReturnValue
    @SchedulerSupport("custom")
    public final Observable<T> autoConnectOn(long abandonmentPeriod, TimeUnit unit, Scheduler scheduler){
        return refCountOn(1,abandonmentPeriod,unit,scheduler);
    }

    @CheckReturnValue
    @SchedulerSupport("io.reactivex:computation")
    public final Observable<T> refCountWithin(int minObservers, long abandonmentPeriod, TimeUnit unit) {
        return refCountOn(minObservers, abandonmentPeriod, unit, RxSchedulers.computation());
    }

    @CheckReturnValue
    @SchedulerSupport("custom")
    public final Observable<T> refCountOn(int minObservers, long abandonmentPeriod, TimeUnit unit, Scheduler scheduler) {
        ObjectHelper.a(minObservers, "subscriberCount");
        ObjectHelper.a(unit, "unit is null");
        ObjectHelper.a(scheduler, "scheduler is null");
        return RxJavaPlugins.a(new ObservableRefCount(this, minObservers, abandonmentPeriod, unit, scheduler));
    }

    @CheckReturnValue
    @SchedulerSupport("none")
    public final Observable<T> refCountNoDelay(int minObservers){
        // Uses a zero delay on the trampoline scheduler, which runs work on the calling thread.
        return refCountOn(minObservers, 0L, TimeUnit.NANOSECONDS, RxSchedulers.trampoline());
    }

    @NonNull
    public Observable<T> shareNow(){
        return shareCount(1);
    }

    @NonNull
    public Observable<T> shareCount(int minObservers){
        return connectWithConsumer(minObservers, Functions.d());
    }

    @NonNull
    public Observable<T> connectWithConsumer(int minObservers, @NonNull Consumer<? super Disposable> connection){
        // A count of zero or less connects at once, before any observer arrives, and returns this
        // source instead of a wrapper. shareNow never lands here because it passes 1.
        if (minObservers<=0){
            connectTo(connection);
            return RxJavaPlugins.a(this);
        }
        return RxJavaPlugins.a(new ObservableAutoConnect(this,minObservers,connection));
    }

}
