/*
 * Callbacks for the configurable house lists: loading, clearing, deleting a row, toggling a house
 * reminder and submitting a timed reminder. Each has its own error method carrying a code and a
 * message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

/**
 * 关注/浏览/提醒的房源列表
 */
public interface FollowHouseView {
    void onHouseListLoaded(HouseBean bean);

    void onHouseListError(int errorCode, String message);

    void onRecordsCleared();

    void onClearError(int errorCode, String message);

    void onHouseDeleted(int id);

    void onDeleteError(int errorCode, String message);

    void onHouseRemindChanged(long houseId, HouseRemindBean bean);

    void onRemindError(int errorCode, String message);

    void onRemindCanceled();

    void onRemindCancelError(int errorCode, String message);

    void onRemindSubmitted();

    void onRemindSubmitError(int errorCode, String message);
}
