/*
 * Callbacks for changing the phone: SMS code sent or failed, update success, errors.
 */
package unnamed;

public interface IUpdatePhoneView {
    void onSmsSent();

    void onSmsError(int code, String msg);

    void onUpdateSuccess();

    void showError(int code, String msg);
}
