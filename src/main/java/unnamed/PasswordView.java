/*
 * Callbacks through which PasswordPresenter reports a password change's success or failure.
 */
package unnamed;

public interface PasswordView {
    void onUpdatePasswordSuccess(Object object);

    void onUpdatePasswordFailure(int code, String msg);
}
