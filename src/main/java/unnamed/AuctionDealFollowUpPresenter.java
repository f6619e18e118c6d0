/*
 * Requests one page of a deal's follow-up records by deal id and page number, with signed
 * parameters, and passes the result, or the error code and message, to IAuctionDealFollowUpView.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;

/** 拍卖成交跟进列表, page by page. */
public class AuctionDealFollowUpPresenter extends BasePresenter<IAuctionDealFollowUpView> {

    public void getFollowUpList(Context context, String dealId, int page, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.AUCTION_DEAL_FOLLOW_LIST_PATH);
        // A null deal id is sent as an empty string; the page is passed as given, with no page
        // size set here.
        params.put("id", dealId == null ? "" : dealId);
        params.put("page", page);
        // Signing comes after the last put.
        params.sign();
        subscribe(createApi(DealApiService.class).loadFollowUps(DealApiService.AUCTION_DEAL_FOLLOW_LIST_PATH, params),
                new HttpSubscriber<AuctionDealFollowUpBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AuctionDealFollowUpBean bean) {
                        // Both callbacks do nothing when the view is already gone.
                        if (getView() != null) {
                            getView().onFollowUpListSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onFollowUpListError(errcode, errmsg);
                        }
                    }
                });
    }
}
