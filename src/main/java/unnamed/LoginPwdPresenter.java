/*
 * Sends the password login and the visitor session requests through ApiService, each as signed
 * form parameters handed to subscribe with an HttpSubscriber. A successful login is stored with
 * UserUtils before the view hears of it. A session response only updates the stored session id and
 * tells the view nothing.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_main.bean.SessionBean;

/**
 * 密码登录: login, and the session sync after login.
 */
public class LoginPwdPresenter extends BasePresenter<LoginPwdView> {

    /**
     * Every parameter is put before sign is called; keep any new parameter above that call. The
     * phone is sent as a number.
     */
    public void login(Context context, int entryType, long phone, String password, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.LOGIN_PATH);
        params.put("phone", phone);
        params.put("password", password);
        params.put("entry_type", entryType);
        params.sign();
        subscribe(createApi(ApiService.class).fetchUser(ApiService.LOGIN_PATH, params),
                new HttpSubscriber<UserBean>(context, showLoading) {
                    @Override
                    public void onSuccess(UserBean bean) {
                        // User info is saved even when the view is gone, so the login is stored
                        // even if the screen closed mid-request; the view is notified only while
                        // attached.
                        UserUtils.saveUserInfo(context, bean);
                        if (getView() != null) {
                            getView().onLoginSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onLoginError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Only success is handled here: a null body is skipped, and otherwise the returned session id
     * is stored.
     */
    public void saveUserSession(Context context, String sessionId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.VISITOR_LOGIN_PATH);
        params.put("session_id", sessionId);
        params.sign();
        subscribe(createApi(ApiService.class).visitorLogin(ApiService.VISITOR_LOGIN_PATH, params),
                new HttpSubscriber<SessionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SessionBean bean) {
                        // Without this check, a null body would throw on bean.session_id.
                        if (bean != null) {
                            UserUtils.saveUserSession(context, bean.session_id);
                        }
                    }
                });
    }
}
