package unnamed;

/**
 * Holds the HookFactory instance in use.
 *
 * <p>No methods in this class is thread safe.
 */
public final class FactoryHolder {

    /**
     * A plain static field with no synchronization: a factory set on one thread may not be seen on
     * another, and null is stored as given.
     */
    public static HookFactory factory = new DefaultHookFactory();

    /**
     * Replaces the factory in use.
     * @param factory the new factory instance.
     */
    public static void setFactory(HookFactory factory) {
        FactoryHolder.factory = factory;
    }

    /**
     * Gets the factory in use.
     * @return The current factory instance.
     */
    public static HookFactory getFactory() {
        return factory;
    }
}
