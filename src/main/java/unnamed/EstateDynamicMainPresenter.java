/*
 * Backs the project news screen. It loads the news types used as tabs and runs the phone
 * subscription: first an SMS code is sent, then phone, code and type are submitted. The types
 * request builds its own signed form, while the code and subscribe requests come from
 * PhoneLeadRequests. Each callback runs the HttpSubscriber super method first and then calls the
 * view if one is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.DynamicParaBean;

/**
 * Project news: the news types of a project, and the news subscription (phone and SMS code).
 */
public class EstateDynamicMainPresenter extends BasePresenter<EstateDynamicMainView> {

    public void getDynamicTypes(Context context, long estateId, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingDynamicPara);
        map.put("building_new_id", estateId);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchDynamicParams(HouseApiService.buildingDynamicPara, map), new HttpSubscriber<DynamicParaBean>(context, isShowProgress) {
            @Override
            public void onSuccess(DynamicParaBean bean) {
                super.onSuccess(bean);
                if (getView() == null)
                    return;
                // An empty result is reported and then still passed on, so showDynamicTypes can
                // get a null bean or one with no types.
                if (bean == null || bean.dynamic_type_app == null || bean.dynamic_type_app.isEmpty())
                    getView().onEmptyResult();
                getView().showDynamicTypes(bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().showLoadError(errcode, errmsg);
            }
        });
    }

    public void getVerifyCode(Context context, long phone, boolean isShowProgress) {
        // Success has no override here, so only the base HttpSubscriber handling runs.
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() == null)
                    return;
                getView().showError(errcode, errmsg);
                // Failure both shows the error and closes the dialog, for the code step and the
                // subscribe step alike.
                getView().dismissDialog(errcode, errmsg);
            }
        });
    }

    public void submitSubscribe(Context context, long phone, int code, int type, boolean isShowProgress) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() != null)
                    getView().showSubmitSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() == null)
                    return;
                getView().showError(errcode, errmsg);
                getView().dismissDialog(errcode, errmsg);
            }
        });
    }
}
