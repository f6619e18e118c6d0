package unnamed;

import cn.lanmevio.module_my.bean.AuctionDealListBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuBean;

/** The employee's auction-deal list with its filter menus. */
public interface IAuctionDealListView {
    void onMenuSuccess(AuctionDealMenuBean bean);

    void onDealListSuccess(AuctionDealListBean bean);

    void onMenuError(int code, String message);

    void onDealListError(int code, String message);
}
