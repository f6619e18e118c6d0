/*
 * Loads the two parts of the discount home, the strip of discount houses and one page of the house
 * list, each through a signed request to HouseApiService. Results reach the DiscountHouseHomeView
 * only while one is attached. The two requests share no state and each has its own failure
 * callback, so a failed strip does not affect the list.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.DiscountHouseBean;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;

import java.util.List;

/**
 * The discount home: the 抢优惠 strip and the paged house list.
 */
public class DiscountHouseHomePresenter extends BasePresenter<DiscountHouseHomeView> {

    public void requestDiscounts(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseAppIndex);
        // The strip request adds no parameters of its own beyond what the map builds from the
        // context and path, and is signed as it stands.
        params.sign();
        subscribe(createService(HouseApiService.class).fetchDiscountHouses(HouseApiService.hostHouseAppIndex, params),
                new HttpSubscriber<List<DiscountHouseBean>>(context, showLoading) {
                    @Override
                    public void onSuccess(List<DiscountHouseBean> list) {
                        if (getView() != null) {
                            getView().showDiscounts(list);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showFailed(errcode, errmsg);
                        }
                    }
                });
    }

    public void requestHouseList(Context context, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseAppList);
        params.put("page", page);
        // The page size is fixed at 10. page is passed through as given, so the caller keeps the
        // page count; page 3 asks for houses 21 to 30.
        params.put("pagesize", 10);
        params.sign();
        subscribe(createService(HouseApiService.class).fetchDiscountHouseList(HouseApiService.hostHouseAppList, params),
                new HttpSubscriber<DiscountHouseListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(DiscountHouseListBean bean) {
                        if (getView() != null) {
                            getView().showHouseList(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().showError(errcode, errmsg);
                        }
                    }
                });
    }
}
