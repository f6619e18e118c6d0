/*
 * Callbacks for the IM house search screen: house pages, reminder changes with their house id,
 * help-find submissions, errors and a request-finished signal.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;

public interface IMHouseSearchView {
    void onHouseListSuccess(HouseBean bean);

    void onHouseListError(int errcode, String errmsg);

    void onSetRemindSuccess(long id, HouseRemindBean bean);

    void onSetRemindError(int errcode, String errmsg);

    void onSubmitRemindSuccess();

    void onSubmitRemindError(int errcode, String errmsg);

    void onRequestError(int errcode, String errmsg);

    void onRequestFinished();
}
