/*
 * Ties a Subscription to BaseDisposer; the cancelSubscription override ends the Subscription
 * passed to it by calling its cancel.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;

import org.reactivestreams.Subscription;

public final class CancelDisposable extends BaseDisposer<Subscription> {

    public static final long serialVersionUID = -707001650852963139L;

    public CancelDisposable(Subscription value) {
        super(value);
    }

    @Override
    public void cancelSubscription(@NonNull Subscription subscription) {
        subscription.cancel();
    }
}
