/*
 * Each method builds an HttpBaseParamsMap for one endpoint path, puts its request fields, signs
 * it, and subscribes the matching service call with an HttpSubscriber that forwards either the
 * result or the error code and message to the view. The four requests load the filter options, one
 * page of houses and the in-list recommendations, and set or cancel a house's reminder. Each
 * request reports failure through its own view method. A callback reaches the view only when
 * getView() is non-null, so a result that arrives with no view is dropped.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseListRecommendBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

/**
 * 房源列表页: the filter options, a page of houses for the filter, the recommendations shown inside
 * the list, and a house's reminder (set or cancelled).
 */
public class HouseListNewPresenter extends BasePresenter<IHouseListNewView> {

    public void getConditions(Context context, boolean showLoading) {
        // The path given to the map is the same one passed to the service call below; keep the two
        // in step when changing the endpoint.
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.PARA_SUPER_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchMultiCondition(ApiService.PARA_SUPER_PATH, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) getView().showConditions(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showRequestFailure(errcode, errmsg);
                    }
                });
    }

    public void getHouseList(Context context, int page, String keyword, int communityId, int stage, MultiMenuResultBean menu, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.HOUSE_LIST_SUPER_PATH);
        params.put("page", page);
        // Page size is fixed at 10, and page is sent as given with no range check.
        params.put("pagesize", 10);
        HouseFilterParams.put(params, keyword, communityId, menu);
        // stage goes in as stage[0] only when it is above 0 and the filter step did not already
        // put stage[0]. With stage 4 and a filter-chosen stage[0] of 2, the request keeps 2.
        if (stage > 0 && !params.containsKey("stage[0]")) params.put("stage[0]", stage);
        // In every method each field is put before sign(); add new fields above this call to keep
        // that order.
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouse(ApiService.HOUSE_LIST_SUPER_PATH, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().showHouseList(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onLoadFailed(errcode, errmsg);
                    }
                });
    }

    public void getRecommend(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.HOUSE_RECOMMEND_PATH);
        params.sign();
        subscribe(createApi(HomeApiService.class).fetchHouseRecommend(HomeApiService.HOUSE_RECOMMEND_PATH, params),
                new HttpSubscriber<HouseListRecommendBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseListRecommendBean bean) {
                        if (getView() != null) getView().showRecommend(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        // A failed recommendation request is reported to the view as no data
                        // rather than as a request error.
                        if (getView() != null) getView().showNoData(errcode, errmsg);
                    }
                });
    }

    public void setHouseRemind(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.REMIND_SUPER_PATH);
        params.put("id", id);
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouseRemind(ApiService.REMIND_SUPER_PATH, params),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        // The id is the method argument captured by the callback, so the view
                        // learns which house the result belongs to.
                        if (getView() != null) getView().onRemindResult(id, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showErrorToast(errcode, errmsg);
                    }
                });
    }
}
