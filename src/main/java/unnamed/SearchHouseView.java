/*
 * Callbacks of the house search screen: the house list, a reminder result or error per house id,
 * refresh failures, plus the help-submit callbacks.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

public interface SearchHouseView extends HelpRequest.HelpSubmitView {
    void hideLoading();

    void showHouseList(HouseBean bean);

    void showRemindResult(long houseId, HouseRemindBean bean);

    void showRemindError(int code, String msg);

    void onRefreshError(int code, String msg);
}
