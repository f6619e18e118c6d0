/*
 * Loads the themed house lists. loadConditions fetches the filter options; loadHouses requests a
 * page of 10 houses with the filter fields, the community and the list's own feature; setRemind
 * changes a house's reminder. Each request is signed and subscribed, and its result goes to
 * ListTertiaryView only while a view is attached. Condition and reminder failures go to onError,
 * and list failures go to onListError.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

/**
 * The themed house lists (豪宅, VR, 特价): the filter options, a page of houses with the list's
 * feature and the filter, and a house's reminder.
 */
public class ListTertiaryPresenter extends BasePresenter<ListTertiaryView> {

    public void loadConditions(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.PARA_SUPER_PATH);
        // No fields are added; the map carries only what HttpBaseParamsMap sets for the path.
        params.sign();
        subscribe(createApi(ApiService.class).fetchMultiCondition(ApiService.PARA_SUPER_PATH, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) getView().onConditionChanged(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onError(errcode, errmsg);
                    }
                });
    }

    public void loadHouses(Context context, int page, int communityId, int feature, MultiMenuResultBean menu, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.HOUSE_LIST_SUPER_PATH);
        params.put("page", page);
        params.put("pagesize", 10);
        // The filter fields come from the menu and the community id; null is passed as the second
        // argument.
        HouseFilterParams.put(params, null, communityId, menu);
        // A feature of 0 or less adds nothing. Otherwise the loop finds the first unused
        // feature[i] index: if the filter already wrote feature[0] and feature[1], i stops at 2
        // and feature[2] gets the list's feature, so the user's choices are kept. This relies on
        // those keys being numbered from 0 without gaps.
        if (feature > 0) {
            int i = 0;
            while (params.containsKey("feature[" + i + "]")) i++;
            params.put("feature[" + i + "]", feature);
        }
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouse(ApiService.HOUSE_LIST_SUPER_PATH, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().onHouseList(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onListError(errcode, errmsg);
                    }
                });
    }

    public void setRemind(Context context, long houseId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.REMIND_SUPER_PATH);
        params.put("id", houseId);
        params.sign();
        subscribe(createApi(ApiService.class).fetchHouseRemind(ApiService.REMIND_SUPER_PATH, params),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        // The house id is passed back so the view can update that house's row.
                        if (getView() != null) getView().onRemindResult(houseId, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onError(errcode, errmsg);
                    }
                });
    }
}
