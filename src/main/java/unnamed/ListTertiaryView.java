/*
 * Callbacks for the themed house-list screen: filter options, a page of houses, a reminder result
 * with its house id, and three error callbacks.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;

public interface ListTertiaryView {
    void onError(int code, String msg);

    void onListError(int code, String msg);

    void onOtherError(int code, String msg);

    void onConditionChanged(MultiConditionBean bean);

    void onHouseList(HouseBean bean);

    void onRemindResult(long id, HouseRemindBean bean);
}
