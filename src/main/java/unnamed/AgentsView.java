/*
 * Receives AgentsPresenter's result: the agents, or an error code and message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.AgentsBean;

public interface AgentsView {
    void showAgents(AgentsBean bean);

    void showErrorToast(int code, String msg);
}
