/*
 * Runs the requests of the IM house picker and reports each result to IMHouseListView while a view
 * is attached. Parameter building sits in the static listParams, remindParams and helpParams, each
 * of which creates an HttpBaseParamsMap on its path, adds fields and signs last. The request
 * methods pair these with a HouseApiService call. The SMS code comes from
 * PhoneLeadRequests.sendCode, and its failure shares the remind error callback.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

import java.util.List;

/**
 * IM 房源选择：筛选条件、房源（筛选或推荐）、提醒、帮我找房。
 */
public class IMHouseListPresenter extends BasePresenter<IMHouseListView> {

    /**
     * A service proxy is created on every call; nothing is cached here.
     */
    private HouseApiService api() {
        return createApi(HouseApiService.class);
    }

    public void requestCondition(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.searchParaSuper);
        params.sign();
        subscribe(api().fetchMultiCondition(HouseApiService.searchParaSuper, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) getView().onConditionSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // Condition failures get their own callback, separate from list failures.
                        if (getView() != null) getView().onConditionError(errcode, errmsg);
                    }
                });
    }

    /** One page of houses: by the menu choices, or of the house types filterIds without noIds. */
    public void requestHouseList(Context context, int page, MultiMenuResultBean menu, List<Integer> filterIds,
                                 List<Integer> noIds, boolean showLoading) {
        // The keyword slot is passed as null, so only the menu and the id lists shape the query.
        subscribe(api().fetchHouseSuper(HouseApiService.houseListSuper,
                        listParams(context, page, null, menu, filterIds, noIds)),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().onHouseListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHouseListError(errcode, errmsg);
                    }
                });
    }

    public void requestRemind(Context context, long id, boolean showLoading) {
        subscribe(api().fetchHouseRemind(HouseApiService.houseRemindSuper, remindParams(context, id)),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        // The id is passed back with the result so the view can tell which house
                        // it belongs to.
                        if (getView() != null) getView().onRemindSuccess(id, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onRemindError(errcode, errmsg);
                    }
                });
    }

    /** 获取验证码 of the 帮我找房 dialog, which counts down by itself. */
    public void sendVerifyCode(Context context, long phone, boolean showLoading) {
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, showLoading) {
            // Success reports nothing to the view.
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // A failed code request reuses onRemindError, so the view shows it the same way as
                // a remind failure.
                if (getView() != null) getView().onRemindError(errcode, errmsg);
            }
        });
    }

    /** 帮我找房: the phone with its SMS code; type 11 from a row, 12 from the empty list. */
    public void submitRemind(Context context, long phone, int code, int type, boolean showLoading) {
        // The URL comes from ApiService, while the call goes through
        // HouseApiService.submitHouseEvent.
        subscribe(api().submitHouseEvent(ApiService.FIND_HELP_PATH, helpParams(context, phone, code, type)),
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

    /** A page of /house/list-super: by keyword and menu, or of the house types ids without noIds. */
    static HttpBaseParamsMap listParams(Context context, int page, String keyword, MultiMenuResultBean menu,
                                        List<Integer> ids, List<Integer> noIds) {
        // Package-visible and static, so other code in the package can build the same signed page
        // request without a presenter.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseListSuper);
        params.put("page", page);
        // The page size is fixed at 10 for every caller.
        params.put("pagesize", 10);
        // Keyword and menu choices are added by HouseFilterParams; the 0 is passed through as is.
        HouseFilterParams.put(params, keyword, 0, menu);
        // Both id lists go out through HttpSendArrayUtils.oneArray, under recommend_type and
        // no_id.
        HttpSendArrayUtils.oneArray(params, "recommend_type", ids);
        HttpSendArrayUtils.oneArray(params, "no_id", noIds);
        // Signing happens only after every field is in place.
        params.sign();
        return params;
    }

    static HttpBaseParamsMap remindParams(Context context, long id) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseRemindSuper);
        // The house id is the only field put here.
        params.put("id", id);
        params.sign();
        return params;
    }

    static HttpBaseParamsMap helpParams(Context context, long phone, int code, int type) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        // phone and code are sent as the numbers the caller passed, together with the type.
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.sign();
        return params;
    }
}
