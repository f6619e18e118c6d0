/*
 * Callbacks for SMS-code login: code sent or failed, login success with the user, other errors.
 */
package unnamed;

import cn.lanmevio.common.utils.user.UserBean;

public interface ISmsCodeLoginView {
    void onSmsCodeSent();

    void onSmsCodeError(int code, String msg);

    void onLoginSuccess(UserBean userBean);

    void showError(int code, String msg);
}
