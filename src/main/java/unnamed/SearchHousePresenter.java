/*
 * Sends signed requests to the house-list, house-reminder and 帮我找房 endpoints, and reports to a
 * SearchHouseView. loadHouses posts one page of ten, filtered by type lists. setHouseRemind posts
 * one house id and passes that id back with the result. The setRemind overloads delegate to
 * HelpRequest.submit. Each response is dropped if the view has gone.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

import java.util.List;

/**
 * The houses of a home-tab type page, the recommendations after them, a house's reminder and the
 * 帮我找房 request.
 */
public class SearchHousePresenter extends BasePresenter<SearchHouseView> {

    /**
     * Each of the three lists is passed to HttpSendArrayUtils.oneArray under its own field name
     * before the form is signed.
     */
    public void loadHouses(Context context, int page, List<Integer> types, List<Integer> recommendTypes, List<Integer> excludeIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.HOUSE_LIST_SUPER_PATH);
        params.put("page", page);
        params.put("pagesize", 10);
        HttpSendArrayUtils.oneArray(params, "type", types);
        HttpSendArrayUtils.oneArray(params, "recommend_type", recommendTypes);
        HttpSendArrayUtils.oneArray(params, "no_id", excludeIds);
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouse(ApiService.HOUSE_LIST_SUPER_PATH, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().showHouseList(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onRefreshError(errcode, errmsg);
                    }
                });
    }

    public void setHouseRemind(Context context, long houseId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.REMIND_SUPER_PATH);
        params.put("id", houseId);
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouseRemind(ApiService.REMIND_SUPER_PATH, params),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        // houseId is captured from the call, so the view learns which house a
                        // reminder result belongs to even when several requests are in flight.
                        if (getView() != null) getView().showRemindResult(houseId, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // Failures go to showRemindError rather than onRefreshError, which keeps a
                        // failed reminder apart from a failed list load.
                        if (getView() != null) getView().showRemindError(errcode, errmsg);
                    }
                });
    }

    public void setRemind(Context context, long phone, boolean showLoading) {
        // No code or type: HelpRequest receives null for both.
        HelpRequest.submit(this, context, phone, null, null, showLoading);
    }

    public void setRemind(Context context, long phone, int code, int type, boolean showLoading) {
        // Both ints are boxed to Integer for HelpRequest.submit.
        HelpRequest.submit(this, context, phone, code, type, showLoading);
    }
}
