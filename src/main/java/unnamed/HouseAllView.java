/*
 * Receives HouseAllPresenter's results: house pages, an empty first page, a remind toggle with its
 * house id, subscribe success, and errors split by where they are shown.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

/**
 * 小区全部房源页的回调。
 */
public interface HouseAllView {
    void showHouseList(HouseBean bean);

    /** errCode 1000: no network. */
    void showNetworkError(int errCode, String errorMessage);

    void showToastError(int errCode, String errorMessage);

    void onEmptyResult();

    void dismissDialog(int errCode, String errorMessage);

    void onRemindResult(long houseId, HouseRemindBean bean);

    void showSubmitSuccess();

    void showError(int code, String errorMessage);
}
