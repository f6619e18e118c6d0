package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Source that an {@link Subscriber} can subscribe to.
 *
 * @param <T> the type of the emitted values
 */
public interface ItemSource<T> {

    /**
     * Connects the given subscriber to this source so it receives values.
     */
    void subscribe(Subscriber<? super T> subscriber);
}
