/*
 * The callbacks a view gets from its presenter: data loaded, or an error with its code and
 * message.
 */
package unnamed;

public interface AboutUsView {
    void onDataLoaded();

    void onError(int errorCode, String msg);
}
