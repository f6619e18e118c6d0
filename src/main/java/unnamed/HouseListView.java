/*
 * Callbacks of a house list screen. Each request (filter conditions, the house list, the auction
 * reminder, the SMS code and the phone submission) has a method for its result and a paired method
 * that takes an error code and message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;

/**
 * 房源列表
 */
public interface HouseListView {
    void onConditionsLoaded(MultiConditionBean result);

    void onConditionsFailed(int errorCode, String errorMessage);

    void onHouseListLoaded(HouseBean bean);

    void onHouseListFailed(int errorCode, String errorMessage);

    /**
     * houseId names the house the reminder reply belongs to.
     */
    void onRemindResult(long houseId, HouseRemindBean bean);

    void onRemindFailed(int errorCode, String errorMessage);

    void onVerifyCodeSent();

    void onVerifyCodeFailed(int errorCode, String errorMessage);

    void onSubmitSuccess();

    void onSubmitFailed(int errorCode, String errorMessage);
}
