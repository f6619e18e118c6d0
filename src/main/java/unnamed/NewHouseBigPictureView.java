/*
 * Callbacks of NewHouseBigPicturePresenter's two-step phone booking.
 */
package unnamed;

public interface NewHouseBigPictureView {
    void hideLoading();

    void showError(int code, String msg);

    void onSubmitSuccess();

    void onSubmitFailed(int code, String msg);
}
