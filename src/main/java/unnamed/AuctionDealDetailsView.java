/*
 * Receives the loaded deal details, or a failure's code and message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** The auction-deal details screen. */
public interface AuctionDealDetailsView {
    void showDetails(AuctionDealDetailsBean details);

    void showError(int code, String message);
}
