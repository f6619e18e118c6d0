package unnamed;

public final class SourceWrapper<T> extends Single2<T> {

    public final SingleSource3<T> source;

    /**
     * Wraps the given SingleSource3 instance.
     * @param source the source to wrap.
     */
    public SourceWrapper(SingleSource3<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> observer) {
        // The observer is passed through unchanged, so every subscription goes straight to the
        // source.
        source.subscribe(observer);
    }
}
