package unnamed;

/**
 * Source that an {@link ItemSubscriber} can subscribe to.
 *
 * @param <T> the type of the emitted values
 */
public interface ItemSource<T> {

    /**
     * Connects the given subscriber to this source so it receives values.
     */
    void subscribe(ItemSubscriber<? super T> subscriber);
}
