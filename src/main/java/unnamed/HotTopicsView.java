/*
 * Receives one hot topic's data, or its load error code and message.
 */
package unnamed;

import cn.lanmevio.module_home.bean.HotTopicsBean;

public interface HotTopicsView {
    void showHotTopics(HotTopicsBean bean);

    void showError(int code, String msg);
}
