package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.ListCompositeDisposable;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that holds its upstream and extra resources, and disposes the
 * resources together with the upstream.
 *
 * @param <T> the value type received
 */
public abstract class DisposableResourceObserver<T> implements Observer<T>, Disposable {

    /** The active subscription. */
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    /**
     * Holds the resources associated with this observer.
     */
    public final ListCompositeDisposable resources = new ListCompositeDisposable();

    /**
     * Adds a resource to be disposed together with this observer.
     * @param resource the resource to add
     */
    public final void addResource(@NonNull Disposable resource) {
        // A null resource fails here with NullPointerException and is never added to the group.
        Objects.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // onStart runs only when setOnce accepts this disposable.
        if (EndConsumerHelper.setOnce(upstream, d, DisposableResourceObserver.class)) {
            onStart();
        }
    }

    /**
     * Called once the subscription has been set on this observer.
     */
    public void onStart() {
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void dispose() {
        // The grouped resources are disposed only when disposing upstream returns true.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }
}
