/*
 * Drives account cancellation in two requests. sendSmsCode asks the server to send a code to the
 * phone, and cancelAccount sends the phone and code to the validate path. When the server confirms
 * the cancellation, the presenter logs the user out locally and announces the change over EventBus
 * before it shows the result. Failures of each request go to their own view callbacks.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.eventbus.HouseDetailsChangeEvent;
import cn.lanmevio.common.utils.eventbus.LoginChangeEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.module_my.bean.CancellationAccountBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：验证码发到当前手机号，验证通过后账号注销，本地退出登录。
 */
public class CancellationAccountPresenter extends BasePresenter<CancellationAccountView> {

    public void sendSmsCode(Context context, String phone, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.UNREGISTER_CODE_PATH);
        params.put("phone", phone);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction15(ApiService.UNREGISTER_CODE_PATH, params),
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
                            getView().onSmsFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void cancelAccount(Context context, String phone, int code, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.UNREGISTER_VALIDATE_PATH);
        params.put("phone", phone);
        params.put("code", code);
        params.sign();
        subscribe(createApi(ApiService.class).fetchCancellationAccount(ApiService.UNREGISTER_VALIDATE_PATH, params),
                new HttpSubscriber<CancellationAccountBean>(context, showLoading) {
                    @Override
                    public void onSuccess(CancellationAccountBean bean) {
                        // 账号已注销：退出登录
                        IMUtils.logout(context);
                        UserUtils.clearUserInfo(context);
                        AppUtils.clearNotification(context);
                        // The message badge count is reset to zero, then login and house-detail
                        // listeners are told the state changed, so other screens refresh after the
                        // user info is cleared.
                        EventBus.getDefault().post(new MessageCountEvent(0));
                        EventBus.getDefault().post(new LoginChangeEvent());
                        EventBus.getDefault().post(new HouseDetailsChangeEvent());
                        // The local logout above runs whether or not a view is attached; only
                        // showing the result depends on one.
                        if (getView() != null) {
                            getView().showCancelResult(bean);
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
