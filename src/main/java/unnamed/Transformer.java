package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;

/**
 * Maps a Source<T> to an R. It has one abstract method, so a lambda can implement it.
 */
@FunctionalInterface
public interface Transformer<T, R> {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(@NonNull Observable<T> t);
}
