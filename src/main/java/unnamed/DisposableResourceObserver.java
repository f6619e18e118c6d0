package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that holds its upstream and extra resources, and disposes the
 * resources together with the upstream.
 *
 * @param <T> the value type received
 */
public abstract class DisposableResourceObserver<T> implements RxObserver<T>, DisposableHandle {

    /** The active subscription. */
    public final AtomicReference<DisposableHandle> upstream = new AtomicReference<>();
    /**
     * Holds the resources associated with this observer.
     */
    public final DisposableGroup resources = new DisposableGroup();

    /**
     * Adds a resource to be disposed together with this observer.
     * @param resource the resource to add
     */
    public final void addResource(@RxNonNull DisposableHandle resource) {
        // A null resource fails here with NullPointerException and is never added to the group.
        Objects.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        // onStart runs only when setOnce accepts this disposable.
        if (ResourceSetter.setOnce(upstream, d, DisposableResourceObserver.class)) {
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
        return DisposableValidator.isDisposed(upstream.get());
    }

    @Override
    public final void dispose() {
        // The grouped resources are disposed only when disposing upstream returns true.
        if (DisposableValidator.dispose(upstream)) {
            resources.dispose();
        }
    }
}
