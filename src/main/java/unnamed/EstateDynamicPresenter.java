/*
 * Requests one page of a project's news of one type, ten entries per page, and hands the result or
 * the failure to DynamicView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;

/**
 * One page of a project's news of one type.
 */
public class EstateDynamicPresenter extends BasePresenter<DynamicView> {

    public void loadDynamicList(Context context, long estateId, int type, int page, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingDynamicList);
        map.put("building_new_id", estateId);
        map.put("type", type);
        map.put("page", page);
        // Page size is fixed at 10; the caller supplies the page number.
        map.put("pagesize", 10);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchEstateDynamics(HouseApiService.buildingDynamicList, map), new HttpSubscriber<EstateDynamicBean>(context, isShowProgress) {
            @Override
            public void onSuccess(EstateDynamicBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().onDynamicLoaded(bean);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                super.onFail(errcode, errmsg);
                // Failure reports through onTabResult, after super.onFail has done the base
                // handling.
                if (getView() != null)
                    getView().onTabResult(errcode, errmsg);
            }
        });
    }
}
