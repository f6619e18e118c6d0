/*
 * Callbacks of the conversation list screen: one success and one error method each for the
 * conversation history page and the house-updates summary, matching IMApiService's replies.
 */
package unnamed;

import com.lanmevio.im.bean.ConversationManageBean;
import com.lanmevio.im.bean.HouseMessageBean;

/**
 * 会话列表 (IMConversationListFragment).
 */
public interface IMConversationListView {
    void onConversationHistorySuccess(ConversationManageBean bean);

    void onConversationHistoryError(int code, String msg);

    void onHouseMessageSuccess(HouseMessageBean bean);

    void onHouseMessageError(int code, String msg);
}
