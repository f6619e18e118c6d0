package unnamed;

/**
 * Adds no members of its own. It only joins RxSourceBase and RxSourceMarker into one type.
 */
public interface CompositeSource extends RxSourceBase, RxSourceMarker {
}
