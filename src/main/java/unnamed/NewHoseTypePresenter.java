/*
 * The tab request goes through a signed map with the project id. The booking is done in two calls:
 * sendCode asks PhoneLeadRequests to send the SMS code, and saveElectricity submits the phone with
 * that code and a type. Each result reaches the view only when getView() is not null.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.NewHoseTypeTabBean;

/**
 * Floor plans of a project: the room-count tabs, and the free-shuttle booking.
 */
public class NewHoseTypePresenter extends BasePresenter<NewHoseTypeView> {

    public void loadTabList(Context context, long id, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewModelGroup);
        map.put("building_new_id", id);
        map.sign();
        // Only success and onComplete are forwarded for tabs; a failed tab load has no view
        // callback of its own.
        subscribe(createApi(HouseApiService.class).fetchNewHouseTypeTabs(HouseApiService.buildingNewModelGroup, map), new HttpSubscriber<List<NewHoseTypeTabBean>>(context, isShowProgress) {
            @Override
            public void onSuccess(List<NewHoseTypeTabBean> tabs) {
                super.onSuccess(tabs);
                if (getView() != null)
                    getView().onTabList(tabs);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (getView() != null)
                    getView().onComplete();
            }
        });
    }

    public void sendCode(Context context, long phone, boolean isShowProgress) {
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() != null)
                    getView().onSendCodeSuccess(0, null);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().onSendCodeError(errcode, errmsg);
            }
        });
    }

    /**
     * code is the SMS code the user entered after sendCode; it is passed to saveElec together with
     * phone and type.
     */
    public void saveElectricity(Context context, long phone, int code, int type, boolean isShowProgress) {
        subscribe(PhoneLeadRequests.saveElec(context, phone, code, type), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() != null)
                    getView().onSubmitSuccess();
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().onSubmitError(errcode, errmsg);
            }
        });
    }
}
