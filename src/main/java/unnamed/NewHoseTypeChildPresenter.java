/*
 * Builds a signed map with the project id, an optional room filter, the page and a fixed page
 * size, then passes the page or the error to the view if one is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.NewHoseTypeListBean;

/**
 * One page of a project's floor plans with the given room count.
 */
public class NewHoseTypeChildPresenter extends BasePresenter<NewHoseTypeChildView> {

    public void loadHouseTypeList(Context context, long id, String room, int page, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewModelList);
        map.put("building_new_id", id);
        // A null room leaves the parameter out, so the request is not filtered by room count.
        if (room != null)
            map.put("room", room);
        map.put("page", page);
        // The page size is fixed at 10 per request; the caller supplies the page number.
        map.put("pagesize", 10);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchNewHouseTypeList(HouseApiService.buildingNewModelList, map), new HttpSubscriber<NewHoseTypeListBean>(context, isShowProgress) {
            @Override
            public void onSuccess(NewHoseTypeListBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().onHouseTypeListSuccess(bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                if (getView() != null)
                    getView().onHouseTypeListError(errcode, errmsg);
            }
        });
    }
}
