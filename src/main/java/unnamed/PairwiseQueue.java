/*
 * Queue contract with single and paired offers; poll may return null and may throw any Throwable.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;

public interface PairwiseQueue<T> {

    boolean offerPair(@NonNull final T first, @NonNull final T second);

    void clear();

    boolean isEmpty();

    boolean offer(@NonNull final T value);

    @Nullable
    T poll() throws Throwable;
}
