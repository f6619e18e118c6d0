package unnamed;

/**
 * 始终不会发射任何数据
 */
public final class NeverObservable extends be1<Object> {

    public static final be1<Object> EMPTY = new NeverObservable();

    @Override
    public void subscribeActual(ie1<? super Object> observer) {
        // Only onSubscribe is called; no item, error or completion ever follows.
        observer.onSubscribe(sg1.NEVER);
    }

}
