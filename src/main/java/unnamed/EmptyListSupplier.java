/*
 * Enum singleton that acts as both an RxJava Supplier and a Function, returning a new empty
 * ArrayList on every call. The static helpers cast INSTANCE to any element type, which is sound
 * because each returned list starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

public enum EmptyListSupplier implements Supplier<List<Object>>, Function<Object, List<Object>> {
    INSTANCE;

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> apply(Object t) {
        // The argument is ignored.
        return new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> get() {
        return new ArrayList<Object>();
    }

    @SuppressWarnings("unchecked")
    public static <T, O> Function<O, List<T>> asFunction() {
        return (Function)INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> Supplier<List<T>> asSupplier() {
        return (Supplier)INSTANCE;
    }

}
