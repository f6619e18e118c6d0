/*
 * Callbacks of the recommended-app screen: one for an error code and message, one to hide its
 * loading state.
 */
package unnamed;

public interface RecommendAppView {
    void showError(int errorCode, String msg);

    void hideLoading();
}
