/*
 * Receives the customer-message screen's results, with a success and an error method for each
 * request. The contact, field and detail successes echo the idCode that was asked for, and the
 * detail success also echoes the id and agent. This lets the screen match each reply to its rows.
 */
package unnamed;

import cn.lanmevio.module_my.bean.CustomerMessageBean;
import cn.lanmevio.module_my.bean.NoticeContactListBean;

/**
 * 客户消息 (CustomerMessageFragment).
 */
public interface CustomerMessageView {
    void onMessagesLoaded(CustomerMessageBean bean);

    void onMessagesError(int code, String message);

    void onMarkReadSuccess(String id);

    void onMarkReadError(int code, String message);

    void onContactsLoaded(String idCode, NoticeContactListBean bean);

    void onContactsError(int code, String message);

    void onTelLoaded(String idCode, String tel);

    void onTelError(int code, String message);

    void onQqLoaded(String idCode, String qq);

    void onQqError(int code, String message);

    void onWxLoaded(String idCode, String wx);

    void onWxError(int code, String message);

    void onCustomerDetailLoaded(long customerId, String idCode, String agentId);

    void onDetailError(int code, String message);
}
