/*
 * Receives a house search page, or its error code and message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.CustomerHouseResultBean;

public interface CustomerHouseView {
    void showResult(CustomerHouseResultBean bean);

    void showError(int code, String msg);
}
