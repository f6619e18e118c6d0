/*
 * Requests one auction deal by id with signed parameters and passes the details, or the error code
 * and message, to the view.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 拍卖成交详情. */
public class AuctionDealDetailsPresenter extends BasePresenter<AuctionDealDetailsView> {

    public void loadDetails(Context context, String id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.AUCTION_DEAL_DETAILS_PATH);
        // A null id is sent as an empty string, so the key is always present.
        params.put("id", id == null ? "" : id);
        // Called after the id is put, the only entry added here.
        params.sign();
        subscribe(createApi(DealApiService.class).loadDetails(DealApiService.AUCTION_DEAL_DETAILS_PATH, params),
                new HttpSubscriber<AuctionDealDetailsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AuctionDealDetailsBean bean) {
                        // The view may already be detached when the response arrives; both
                        // callbacks skip it then.
                        if (getView() != null) {
                            getView().showDetails(bean);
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
