/*
 * Receives a community search page, or its error code and message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.CustomerCommunityResultBean;

public interface CustomerCommunityView {
    void showResult(CustomerCommunityResultBean bean);

    void showError(int code, String msg);
}
