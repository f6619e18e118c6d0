/*
 * Callbacks the familiar-houses page implements, one per result or failure.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

/**
 * 经纪人熟悉的全部房源页的回调。
 */
public interface HouseFamiliarAllView {

    void showHouseList(HouseBean bean);

    void onLoadFailed(int code, String message);

    void onRemindResult(long houseId, HouseRemindBean bean);

    void onSubmitSuccess();

    /**
     * When a lead fails, reason receives the same code that is later given to showToastFailure.
     */
    void onDialogDismiss(int reason, String message);

    void onEmptyAction();

    void showToastError(int code, String message);

    void showToastFailure(int code, String message);
}
