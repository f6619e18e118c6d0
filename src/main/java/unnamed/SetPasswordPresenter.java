/*
 * Runs the two requests for setting a password: sending an SMS code to a phone, then submitting
 * the phone, password and code together. Each request builds a signed parameter map for its path
 * and subscribes through the base presenter. It then forwards success or failure to the attached
 * view. The code the user receives goes into setPassword as its int code.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * 设置密码: an SMS code to the account's phone, then the first password.
 */
public class SetPasswordPresenter extends BasePresenter<SetPasswordView> {

    public void sendSmsCode(Context context, long phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SEND_CODE_PATH);
        params.put("phone", phone);
        // sign() follows the last put in every request of this presenter, so the map is complete
        // when it is signed.
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction14(ApiService.SEND_CODE_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        // A reply that arrives while getView() is null reaches no callback and is
                        // dropped.
                        if (getView() != null) {
                            getView().onSmsSent();
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSmsError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * Success hands the raw response object to the view unchanged. Failure goes to onPasswordError
     * with the server's code and message.
     */
    public void setPassword(Context context, long phone, String password, int code, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.SET_PWD_PATH);
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction15(ApiService.SET_PWD_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onSetPasswordSuccess(o);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onPasswordError(errcode, errmsg);
                        }
                    }
                });
    }
}
