/*
 * Callbacks for password recovery: code sent or failed, reset done or failed.
 */
package unnamed;

public interface ForgetPwdView {
    void showSmsSentToast();

    void onSmsCodeError(int code, String msg);

    void onPasswordResetSuccess(Object o);

    void showErrorToast(int code, String msg);
}
