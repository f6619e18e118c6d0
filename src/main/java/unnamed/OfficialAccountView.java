package unnamed;

/**
 * View of the service-account page: an error with code and message, and hiding the loading state.
 */
public interface OfficialAccountView {
    void showError(int errorCode, String msg);

    void hideLoading();
}
