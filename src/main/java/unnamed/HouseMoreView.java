/*
 * Callbacks of the more-houses page. A house list or its error is each followed by onLoadFinish.
 * The reminder reply carries its house id. The phone lead reports success, or failure as
 * hideReminderDialog then showSubmitError.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

/**
 * 更多房源页（相似、周边、同小区）的回调。
 */
public interface HouseMoreView {
    void showHouseList(HouseBean house);

    void onLoadFinish();

    void showLoadError(int errorCode, String errorMsg);

    void onSubmitSuccess();

    void showSubmitError(int code, String message);

    void hideReminderDialog(int errorCode, String errorMsg);

    void onRemindResult(long id, HouseRemindBean remindBean);

    void showError(int errorCode, String errorMsg);
}
