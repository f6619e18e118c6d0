package unnamed;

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
    R apply(@p62 Source<T> t);
}
