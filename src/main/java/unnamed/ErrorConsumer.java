/*
 * Callback that receives a Throwable reported as an error.
 */
package unnamed;

public interface ErrorConsumer {

    void onError(Throwable throwable);
}
