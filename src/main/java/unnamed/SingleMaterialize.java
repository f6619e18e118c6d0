/*
 * Turns a Single's outcome into a value: MaterializeSingleObserver wraps the downstream so that
 * success and error each arrive as one emitted Notification, which means this Single signals no
 * error of its own.
 */
package unnamed;

import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.internal.operators.mixed.MaterializeSingleObserver;

public final class SingleMaterialize<T> extends Single<Notification<T>> {
    public final Single<T> source;

    public SingleMaterialize(Single<T> source) {
        this.source = source;
    }
    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> observer) {
        source.subscribe(new MaterializeSingleObserver<T>(observer));
    }

}
