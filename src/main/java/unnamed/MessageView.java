/*
 * Callbacks through which the 消息中心 screen gets its tab list or an error code and message.
 */
package unnamed;

import cn.lanmevio.module_my.bean.MessageTabBean;

import java.util.List;

/**
 * 消息中心 (MyMessageActivity).
 */
public interface MessageView {
    void showTabs(List<MessageTabBean> tabs);

    void showError(int code, String message);
}
