/*
 * Result callbacks for the deal-message screen: a loaded page or its error, a mark-read outcome
 * carrying the notice id, and a deal's detail or its error.
 */
package unnamed;

import cn.lanmevio.module_my.bean.DealMessageBean;

/**
 * 成交消息 (DealMessageFragment).
 */
public interface DealMessageView {
    void onMessagesLoaded(DealMessageBean bean);

    void onMessagesError(int code, String message);

    void onMarkReadSuccess(String id);

    void onMarkReadError(int code, String message);

    void onDealDetailLoaded(DealMessageBean.ListBean bean);

    void onDetailError(int code, String message);
}
