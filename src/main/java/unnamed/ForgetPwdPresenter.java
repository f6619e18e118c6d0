/*
 * Runs the two steps of password recovery: asking for an SMS code for a phone, then posting the
 * phone, the new password and that code. Each step builds a signed form for its path and posts it
 * through the shared ApiService. It reports to the view only while one is attached, with separate
 * callbacks for each outcome.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * 找回密码: SMS code and the new password.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {

    public void sendSmsCode(Context context, long phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SEND_CODE_PATH);
        params.put("phone", phone);
        params.put("type", "2");
        // Signing runs after the last put, the same order every request in these presenters keeps.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction14(ApiService.SEND_CODE_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            // Only the fact of success matters here; the answer object is not
                            // passed on.
                            getView().showSmsSentToast();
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

    public void resetPassword(Context context, long phone, String password, int code, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FORGET_PASSWORD_PATH);
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        // Phone, password and code all go in before signing.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction15(ApiService.FORGET_PASSWORD_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            // The raw answer object is passed on untouched; the view decides what
                            // it holds.
                            getView().onPasswordResetSuccess(o);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            // A failed reset goes to a generic error callback, unlike the code
                            // request, which has its own.
                            getView().showErrorToast(errcode, errmsg);
                        }
                    }
                });
    }
}
