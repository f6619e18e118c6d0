/*
 * Fetches the new-house tag list for the home's tabs with a signed request that carries only the
 * base parameters, and passes the list to showTitles or the code and message to onLoadError.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.NewHouseTitleBean;

public class NewHouseMainPresenter extends BasePresenter<NewHouseMainMvpView> {

    public void getTitleList(Context context, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.buildingNewTag);
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchNewHouseTitles(HouseApiService.buildingNewTag, map),
                new HttpSubscriber<List<NewHouseTitleBean>>(context, isShowProgress) {
                    @Override
                    public void onSuccess(List<NewHouseTitleBean> list) {
                        super.onSuccess(list);
                        // The list goes to the view as returned, and is dropped when getView()
                        // returns null.
                        if (getView() != null)
                            getView().showTitles(list);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        super.onFail(errcode, errmsg);
                        if (getView() != null)
                            getView().onLoadError(errcode, errmsg);
                    }
                });
    }
}
