/*
 * Callbacks of the house-message screen, fed by HouseMessagePresenter: a message page or its
 * failure, the unread count or its failure, a read notice's id, and the shelf check's success or
 * failure.
 */
package unnamed;

import cn.lanmevio.module_my.bean.HouseMessageBean;
import cn.lanmevio.module_my.bean.MyMessageCountBean;

/**
 * 房源消息 (HouseMessageFragment).
 */
public interface HouseMessageView {
    void onMessagesLoaded(HouseMessageBean data);

    void onLoadFailed(int reasonCode, String message);

    /**
     * Receives the unread-count failure, not a list failure.
     */
    void onEmptyError(int reasonCode, String message);

    void onCountLoaded(MyMessageCountBean data);

    void onReadSuccess(String hint);

    void showToastError(int code, String message);

    void onItemClick(long houseId);

    void showToastFailure(int code, String message);
}
