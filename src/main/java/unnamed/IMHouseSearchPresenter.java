/*
 * Sends the IM house search requests and forwards each result to IMHouseSearchView, but only while
 * a view is attached. Search, reminder and help-find requests build their fields with
 * IMHouseListPresenter's static helpers (listParams, remindParams, helpParams), and the
 * verification code uses PhoneLeadRequests.sendCode. Each request is handed to subscribe with an
 * HttpSubscriber that shows loading when showLoading is true. A failed verification code is
 * reported through onSetRemindError, the same callback a failed reminder uses, so the view handles
 * both in one place.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

import java.util.List;

/**
 * IM 房源搜索：按关键词，或（关键词的房源不够时）按房源类型 ids 除去 noIds；提醒、帮我找房。
 */
public class IMHouseSearchPresenter extends BasePresenter<IMHouseSearchView> {

    private HouseApiService api() {
        return createApi(HouseApiService.class);
    }

    /**
     * Passes null as listParams' fourth argument. The keyword, the ids and the noIds are passed
     * through unchanged, so the caller decides between a keyword search and a type search.
     */
    public void searchHouses(Context context, int page, String keyword, List<Integer> ids, List<Integer> noIds,
                             boolean showLoading) {
        subscribe(api().fetchHouseSuper(HouseApiService.houseListSuper,
                        IMHouseListPresenter.listParams(context, page, keyword, null, ids, noIds)),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        // getView() may be null once the screen has detached, so every callback
                        // here checks it before use.
                        if (getView() != null) getView().onHouseListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHouseListError(errcode, errmsg);
                    }
                });
    }

    public void setRemind(Context context, long id, boolean showLoading) {
        subscribe(api().fetchHouseRemind(HouseApiService.houseRemindSuper,
                        IMHouseListPresenter.remindParams(context, id)),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        // The house id is passed back from the enclosing call so the view knows
                        // which house the reminder result belongs to.
                        if (getView() != null) getView().onSetRemindSuccess(id, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onSetRemindError(errcode, errmsg);
                    }
                });
    }

    /** 获取验证码 of the 帮我找房 dialog, which counts down by itself. */
    public void sendVerifyCode(Context context, long phone, boolean showLoading) {
        // Success has no body, so the dialog's countdown does not wait on this response; only a
        // failure reaches the view.
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, showLoading) {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                if (getView() != null) getView().onSetRemindError(errcode, errmsg);
            }
        });
    }

    /** 帮我找房: the phone with its SMS code; type 11 from a row, 12 from the empty list. */
    public void submitRemind(Context context, long phone, int code, int type, boolean showLoading) {
        // Posts to ApiService.FIND_HELP_PATH. On success only the signal is sent, and the Object
        // body is ignored.
        subscribe(api().submitHouseEvent(ApiService.FIND_HELP_PATH,
                        IMHouseListPresenter.helpParams(context, phone, code, type)),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) getView().onSubmitRemindSuccess();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onSubmitRemindError(errcode, errmsg);
                    }
                });
    }
}
