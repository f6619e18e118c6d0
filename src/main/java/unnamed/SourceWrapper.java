package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

public final class SourceWrapper<T> extends Single<T> {

    public final SingleSource<T> source;

    /**
     * Wraps the given SingleSource instance.
     * @param source the source to wrap.
     */
    public SourceWrapper(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // The observer is passed through unchanged, so every subscription goes straight to the
        // source.
        source.subscribe(observer);
    }
}
