/*
 * Callbacks LoginPwdPresenter gives the login screen: the logged-in user, or an error code and
 * message.
 */
package unnamed;

import cn.lanmevio.common.utils.user.UserBean;

public interface LoginPwdView {
    void onLoginSuccess(UserBean userBean);

    void onLoginError(int code, String msg);
}
