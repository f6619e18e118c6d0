/*
 * Sends the two change-phone requests. Step 3 posts the phone and calls onSmsSent on success. Step
 * 4 posts the phone with the code and reports onUpdateSuccess or showError. Each request builds a
 * parameter map bound to the endpoint path, signs it and passes the ApiService call with an
 * HttpSubscriber to addSubscription.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

public class ChangePhonePresenter extends BasePresenter<IUpdatePhoneView> {

    public void requestChangePhoneStep3(Context context, String phone, boolean hasLoading) {
        // The path string is given both to the map and to the service call, so change both
        // together.
        HttpBaseParamsMap httpBaseParamsMap = new HttpBaseParamsMap(context, "/app/user/change-phone-step3");
        httpBaseParamsMap.put("phone", phone);
        // sign() runs after the last put, once the map holds every parameter.
        httpBaseParamsMap.sign();
        addSubscription(createService(ApiService.class).changePhoneStep3("/app/user/change-phone-step3", httpBaseParamsMap),
                new HttpSubscriber<Object>(context, hasLoading) {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        // The base handler runs first; getView() is then checked because it may be
                        // null by the time the response arrives.
                        if (ChangePhonePresenter.this.getView() == null) return;
                        ChangePhonePresenter.this.getView().onSmsSent();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (ChangePhonePresenter.this.getView() == null) return;
                        ChangePhonePresenter.this.getView().onSmsError(code, msg);
                    }
                });
    }


    public void requestChangePhoneStep4(Context context, String phone, int code, boolean hasLoading) {
        HttpBaseParamsMap httpBaseParamsMap = new HttpBaseParamsMap(context, "/app/user/change-phone-step4");
        httpBaseParamsMap.put("phone", phone);
        httpBaseParamsMap.put("code", code);
        httpBaseParamsMap.sign();
        addSubscription(createService(ApiService.class).changePhoneStep4("/app/user/change-phone-step4", httpBaseParamsMap),
                new HttpSubscriber<Object>(context, hasLoading) {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        if (ChangePhonePresenter.this.getView() == null) return;
                        ChangePhonePresenter.this.getView().onUpdateSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        if (ChangePhonePresenter.this.getView() == null) return;
                        // Step 4 failures go to the general showError, while step 3 failures go to
                        // onSmsError.
                        ChangePhonePresenter.this.getView().showError(code, msg);
                    }
                });
    }
}
