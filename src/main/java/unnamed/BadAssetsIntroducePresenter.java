/*
 * Fetches the bad-asset home data and passes it to a BadAssetsIntroduceView. The request lives in
 * a static method taking any presenter whose view extends BadAssetsIntroduceView, so
 * BadAssetsHomePresenter runs the same request through its own subscribe and view.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

/** 不良资产处置介绍: reads the intro video from the bad-asset home data. */
public class BadAssetsIntroducePresenter extends BasePresenter<BadAssetsIntroduceView> {

    public void requestHomeData(Context context, boolean showLoading) {
        requestHomeData(this, context, showLoading);
    }

    /** The home data request, shared with the bad-asset home, whose view extends this one. */
    static void requestHomeData(BasePresenter<? extends BadAssetsIntroduceView> presenter, Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.rightsAppIndex);
        params.sign();
        // subscribe, createService and getView are called on the given presenter, so the response
        // reaches that presenter's view and is dropped if it has none.
        presenter.subscribe(presenter.createService(HouseApiService.class).fetchBadAssetsHome(HouseApiService.rightsAppIndex, params),
                new HttpSubscriber<BadAssetsHomeBean>(context, showLoading) {
                    @Override
                    public void onSuccess(BadAssetsHomeBean bean) {
                        if (presenter.getView() != null) {
                            presenter.getView().onHomeDataSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (presenter.getView() != null) {
                            presenter.getView().onHomeDataFailure(errcode, errmsg);
                        }
                    }
                });
    }
}
