/*
 * Builds signed requests for the new-house list, following a project and the phone-lead steps, and
 * forwards each outcome to a NewHouseListMvpView. Every callback first runs the HttpSubscriber
 * base handling, then reaches the view only while getView() returns one, so results that arrive
 * after the view is gone are dropped. The list call asks for 10 projects per page, and follow
 * hands its houseId back with the result so the view can find the rows to update.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/**
 * New-house list of a tag tab or a search: projects by keyword or by the tag's param and value,
 * or (all null) the recommendations without the ids already shown.
 */
public class NewHouseListPresenter extends BasePresenter<NewHouseListMvpView> {

    /**
     * Filters are added only when set: keyword when non-empty, and the tag filter only when both
     * param and val are non-empty, with param itself used as the request key (param "p" and val
     * "v" send p=v).
     */
    public void getNewHouseList(Context context, int page, String keyword, String param, String val, List<Integer> noIds, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewList);
        map.put("page", page);
        map.put("pagesize", 10);
        // shelf=1 is sent on every list request, whatever the other filters.
        map.put("shelf", 1);
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(val))
            map.put(param, val);
        map.sign();
        // The ids go in as an array field named no_ids, after sign() has run on the map.
        HttpSendArrayUtils.oneArray(map, "no_ids", noIds);
        subscribe(createApi(HouseApiService.class).fetchNewHouse(HouseApiService.buildingNewList, map), new HttpSubscriber<NewHouseBean>(context, isShowProgress) {
            @Override
            public void onSuccess(NewHouseBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().showNewHouseList(bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().onLoadFailed(errcode, errmsg);
            }
        });
    }

    /** Sends the SMS code of the consult dialogs. */
    public void submit(Context context, long phone, boolean isShowProgress) {
        // Only failure is reported, toast first and then onSubmitFailed; a successful send tells
        // the view nothing.
        subscribe(PhoneLeadRequests.sendCode(context, phone), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() == null)
                    return;
                getView().showErrorToast(errcode, errmsg);
                getView().onSubmitFailed(errcode, errmsg);
            }
        });
    }

    public void follow(Context context, int houseId, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.userBuildingNewFollow);
        // houseId is captured by the subscriber below and handed to onFollowResult together with
        // the result.
        map.put("building_new_id", houseId);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchFollowResult(HouseApiService.userBuildingNewFollow, map), new HttpSubscriber<FollowResultBean>(context, isShowProgress) {
            @Override
            public void onSuccess(FollowResultBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().onFollowResult(houseId, bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                // A failed follow uses its own toast callback, separate from the showErrorToast of
                // the phone requests.
                if (getView() != null)
                    getView().showFollowErrorToast(errcode, errmsg);
            }
        });
    }

    /** Leaves the phone (code 0: the logged-in user's own phone) for the given purpose. */
    public void submitWithType(Context context, long phone, int code, int type, boolean isShowProgress) {
        // Success calls onSubmitSuccess; failure shows the toast and then calls onSubmitFailed, as
        // in submit.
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
                if (getView() == null)
                    return;
                getView().showErrorToast(errcode, errmsg);
                getView().onSubmitFailed(errcode, errmsg);
            }
        });
    }
}
