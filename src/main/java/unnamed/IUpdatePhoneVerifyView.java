/*
 * Callbacks for an SMS step: code sent or failed, errors, and opening the phone update.
 */
package unnamed;

public interface IUpdatePhoneVerifyView {
    void showError(int code, String msg);

    void onSmsSent();

    void onSmsError(int code, String msg);

    void openUpdatePhone();
}
