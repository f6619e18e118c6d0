package unnamed;

/**
 * Callbacks of SetPasswordPresenter: the SMS code was sent or failed, and the password was set or
 * failed.
 */
public interface SetPasswordView {
    void onSmsSent();

    void onSmsError(int code, String msg);

    void onSetPasswordSuccess(Object object);

    void onPasswordError(int code, String msg);
}
