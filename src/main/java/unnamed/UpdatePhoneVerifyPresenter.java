package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * 修改手机号第一步：验证当前手机号（验证码发到账号绑定的手机号）。
 */
public class UpdatePhoneVerifyPresenter extends BasePresenter<IUpdatePhoneVerifyView> {

    public void sendSmsCode(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.CHANGE_PHONE_STEP1_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction13(ApiService.CHANGE_PHONE_STEP1_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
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

    public void verifySmsCode(Context context, int code, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.CHANGE_PHONE_STEP2_PATH);
        params.put("code", code);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction14(ApiService.CHANGE_PHONE_STEP2_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().openUpdatePhone();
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
}
