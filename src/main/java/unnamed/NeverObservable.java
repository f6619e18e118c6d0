/*
 * An Observable whose subscribers only receive EmptyDisposable.NEVER in onSubscribe and then get
 * no item, error or completion; EMPTY shares one instance.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

/**
 * 始终不会发射任何数据
 */
public final class NeverObservable extends Observable<Object> {

    public static final Observable<Object> EMPTY = new NeverObservable();

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }

}
