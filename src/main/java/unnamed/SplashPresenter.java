/*
 * Asks the visitor-login path for a session using only the signed base parameters. It passes the
 * SessionBean, or the error code and message, to the splash view. Unlike the session sync in
 * SmsCodeLoginPresenter, it sends no session_id and stores nothing itself.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_main.bean.SessionBean;

public class SplashPresenter extends BasePresenter<SplashView> {

    public void loadSession(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.VISITOR_LOGIN_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).visitorLogin(ApiService.VISITOR_LOGIN_PATH, params),
                new HttpSubscriber<SessionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(SessionBean bean) {
                        if (getView() != null) {
                            getView().onSessionLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onSessionError(errcode, errmsg);
                        }
                    }
                });
    }
}
