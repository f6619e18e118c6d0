package unnamed;

import cn.lanmevio.module_my.bean.AuctionDealFollowUpBean;

/** The follow-up records of one auction deal. */
public interface IAuctionDealFollowUpView {
    void onFollowUpListSuccess(AuctionDealFollowUpBean bean);

    void onFollowUpListError(int code, String message);
}
