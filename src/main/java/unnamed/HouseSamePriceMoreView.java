/*
 * Callbacks of the same-price page: the list (plus onListEmpty when it has nothing), the reminder
 * reply with its house id, the lead's success, and three separate error routes.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.SamePriceHouseListBean;

/**
 * 同价位房源页的回调。
 */
public interface HouseSamePriceMoreView {
    void showHouseList(SamePriceHouseListBean samePriceHouseListData);

    void onRemindResult(long houseId, HouseRemindBean houseRemindData);

    void onListEmpty();

    void onSubmitSuccess();

    void showErrorToast(int code, String msg);

    void showFailureToast(int code, String msg);

    /**
     * Called before showFailureToast whenever the code or lead request fails.
     */
    void hideRemindDialog(int code, String msg);

    void showRequestError(int code, String msg);
}
