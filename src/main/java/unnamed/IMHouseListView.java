/*
 * Callbacks for a house-list screen: a request-start signal, a success or an error each for filter
 * conditions, a page of houses, a house reminder and a reminder submission, and a general request
 * error.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;

public interface IMHouseListView {
    void onRequestStart();

    void onConditionSuccess(MultiConditionBean bean);

    void onConditionError(int errcode, String errmsg);

    void onHouseListSuccess(HouseBean bean);

    void onHouseListError(int errcode, String errmsg);

    void onRemindSuccess(long id, HouseRemindBean bean);

    void onRemindError(int errcode, String errmsg);

    void onSubmitRemindSuccess();

    void onSubmitRemindError(int errcode, String errmsg);

    void onRequestError(int errcode, String errmsg);
}
