/*
 * Callbacks for the followed-agent list: pages, the cleared list, a removed row, and one error
 * hook per request.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.AgentsBean;

/**
 * 关注的法拍经理
 */
public interface FollowAgentsView {
    void showAgentList(AgentsBean bean);

    void onListError(int code, String msg);

    void onEmptyData();

    void onFollowError(int code, String msg);

    void onItemRemoved(int position);

    void onUnfollowError(int code, String msg);
}
