/*
 * Drives SMS-code login in three requests. It sends a code with type 1, logs in with the phone,
 * code and entry type, and re-registers a session id through the visitor-login path. A successful
 * login is stored through UserUtils before the view hears of it. A synced session id is stored the
 * same way, but no view is told. Every request is a signed parameter map subscribed through the
 * base presenter, and a missing view only skips the view callback.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_main.bean.SessionBean;

/**
 * 验证码登录/注册: SMS code, login, and the session sync after login.
 */
public class SmsCodeLoginPresenter extends BasePresenter<ISmsCodeLoginView> {

    public void sendSmsCode(Context context, long phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SEND_CODE_PATH);
        params.put("phone", phone);
        // The type goes as the string "1", while the phone goes as a long. SetPasswordPresenter's
        // code request sends no type at all.
        params.put("type", "1");
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction13(ApiService.SEND_CODE_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSmsCodeSent();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSmsCodeError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * A login failure goes to the view's general showError, not to the SMS code error callback.
     */
    public void login(Context context, int entryType, long phone, int code, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.LOGIN_PATH);
        params.put("phone", phone);
        params.put("code", code);
        params.put("entry_type", entryType);
        params.sign();
        subscribe(createApi(ApiService.class).fetchUser(ApiService.LOGIN_PATH, params),
                new HttpSubscriber<UserBean>(context, showLoading) {
                    @Override
                    public void onSuccess(UserBean bean) {
                        // The user is saved before the view check, so the user is stored even if
                        // the screen is gone when the reply arrives.
                        UserUtils.saveUserInfo(context, bean);
                        if (getView() != null) {
                            getView().onLoginSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * There is no onFail override and no view callback here. The only visible effect is storing
     * the returned session id.
     */
    public void syncUserSession(Context context, String sessionId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.VISITOR_LOGIN_PATH);
        params.put("session_id", sessionId);
        params.sign();
        subscribe(createApi(ApiService.class).visitorLogin(ApiService.VISITOR_LOGIN_PATH, params),
                new HttpSubscriber<SessionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SessionBean bean) {
                        // A null bean leaves the stored session unchanged.
                        if (bean != null) {
                            UserUtils.saveUserSession(context, bean.session_id);
                        }
                    }
                });
    }
}
